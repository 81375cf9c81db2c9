package com.galrelix.demo;

import androidx.multidex.MultiDex;

import com.galrelix.base.BaseApplication;
import com.galrelix.entry.KSMGAMEGameEntry;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        //加载配置信息
        KSMGAMEGameEntry.KSMGAMEConfigService().onCreate(this, "kira_snap_match_gp_assets.json");
        super.onCreate();
        MultiDex.install(this);
    }
}

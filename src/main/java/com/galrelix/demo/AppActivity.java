package com.galrelix.demo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.galrelix.ad.KSMGAMEAdListener;
import com.galrelix.ad.data.KSMGAMEAdInfo;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.base.BaseAppActivity;
import com.galrelix.firebase.core.KSMGAMEFirebaseManager;
import com.galrelix.model.KSMGAMEAttributionData;
import com.galrelix.model.KSMGAMEDeepLinkData;
import com.galrelix.service.KSMGAMEPushMessageToUnity;
import com.galrelix.shushu.KSMGAMEShuShuMgr;
import com.galrelix.singular.KSMGAMESingularMgr;
import com.platinmods.Injection;

public class AppActivity extends BaseAppActivity {
    private String[] permissions;
    private int requestCode;
    private int[] grantResults;


    @Override
    public void initSdk() {
        initIronSource();
    }


    private void initIronSource() {
    }


    private void initMax() {
        KSMGAMEApplovinMaxMgr.Init(new KSMGAMEAdListener() {
            @Override
            public void onAdStatusListen(KSMGAMEAdInfo adInfo) {
            }

            @Override
            public void onVideoAdReward(KSMGAMEAdInfo adInfo) {
                KSMGAMEPushMessageToUnity.OnVideoAdReward(adInfo);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injection.Start(this);
        byte[] bytes = Base64.decode("TW9kIEJ5IExpdGVhcGtzLkNvbSAmIDlNb2QuQ29t", 0);
        Toast.makeText(this, new String(bytes), 1).show();
        super.onCreate(savedInstanceState);

        //singular setting
        KSMGAMEShuShuMgr.Init();
        KSMGAMESingularMgr.Init(null, object -> {
            KSMGAMEDeepLinkData linkData = (KSMGAMEDeepLinkData) object;
            KSMGAMEPushMessageToUnity.SendDeepLinkData(linkData);

        }, object -> {
            KSMGAMEAttributionData param = (KSMGAMEAttributionData) object;
            KSMGAMEPushMessageToUnity.SendAttributionData(param);
        });

        initMax();
        KSMGAMEFirebaseManager.Init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

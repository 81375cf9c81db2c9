package com.galrelix.demo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.galrelix.ad.KSMGAMEAdListener;
import com.galrelix.ad.data.KSMGAMEAdInfo;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.base.BaseAppActivity;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.firebase.core.KSMGAMEFirebaseManager;
import com.galrelix.firebase.core.crashlytics.KSMGAMEFBCrashlytics;
import com.galrelix.firebase.core.crashlytics.R;
import com.galrelix.model.KSMGAMEAttributionData;
import com.galrelix.model.KSMGAMEDeepLinkData;
import com.galrelix.pangle.track.KSMGAMEPangleTrackMgr;
import com.galrelix.pay.KSMGAMEGooglePayMgr;
import com.galrelix.pay.KSMGAMEPayData;
import com.galrelix.pay.KSMGAMEPayList;
import com.galrelix.pay.KSMGAMEPayListener;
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
                KSMGAMEPushMessageToUnity.AdStatusListen(adInfo);
            }

            @Override
            public void initSdkFinish() {
                KSMGAMEPushMessageToUnity.InitSdkCompleted();
            }

            @Override
            public void onVideoAdReward(KSMGAMEAdInfo adInfo) {
                KSMGAMEPushMessageToUnity.OnVideoAdReward(adInfo);
            }
        });
    }

    private void initPay() {
        KSMGAMEGooglePayMgr.Init(new KSMGAMEPayListener() {
            @Override
            public void onPaymentDataList(KSMGAMEPayList dataList) {
                KSMGAMEPushMessageToUnity.PaymentDataList(dataList);
            }

            // The manager also calls onPaymentReturnData for a single result; only this one is relayed.
            @Override
            public void onPaymentReturnMoreData(KSMGAMEPayData payData, KSMGAMEPayList payDataList) {
                KSMGAMEPushMessageToUnity.PaymentReturnData(payData, payDataList);
            }

            @Override
            public void onRecheckReturnData(KSMGAMEPayData payData) {
                KSMGAMEPushMessageToUnity.RecheckReturnData(payData);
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

        KSMGAMEPangleTrackMgr.Init();
        initMax();
        initPay();
        KSMGAMEFBCrashlytics.Init(false);
        KSMGAMEFirebaseManager.Init(R.xml.remote_config_defaults, KSMGAMEPushMessageToUnity::FireBaseRemoteConfigData);
        KSMGAMEGameEntry.ShowTermsPrivacyDialog(null);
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

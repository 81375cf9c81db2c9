/*
 * Dispatches handler messages by their what code: showing and closing the splash, the splash ad,
 * delayed startup steps such as push, config log and Play Core, and pay messages handed to the pay
 * adapter. Any other code goes first to the activity callback stored in mHandleMessage. Then, when
 * the code lies in the ad message range or is InitMainToAdBaseSdk, the message also goes to an ad
 * adapter chosen by the Type in its data bundle.
 */
package com.galrelix.activity;

import android.os.Bundle;
import android.os.Message;

import com.galrelix.ad.KSMGAMEAdsType;
import com.galrelix.ad.base.KSMGAMEAdBase;
import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.constant.KSMGAMEMessageType;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.pay.KSMGAMEPayBase;

public class KSMGAMEActivityMgr_Handler extends KSMGAMEActivityMgr_Base {
    public void myHandleMessage(Message msg) {
        switch (msg.what) {
            case KSMGAMEMessageType.ShowSplash: {
                setSplashVisible(true);
                break;
            }
            case KSMGAMEMessageType.CloseSplash: {
                setSplashVisible(false);
                break;
            }
            case KSMGAMEMessageType.ShowAd: {
                // show the splash ad
                KSMGAMEAdParam adParam = (KSMGAMEAdParam)msg.obj;
                // msg.obj must hold a KSMGAMEAdParam for this code. The StarFavorSplash type only
                // records an event, while for other types the splash is closed with a 500 argument
                // when the configured ad is not shown.
                if(adParam.mType == KSMGAMEAdsType.StarFavorSplash) {
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.StarFavorSplash, "ShowAd", null);
                } else {
                    boolean showAd = KSMGAMEGameEntry.KSMGAMEAdManager().showConfigAd(adParam);
                    if(false == showAd) {
                        closeSplash(500);
                    }
                }
                // obj is cleared before Recycle so the message no longer refers to the recycled
                // param.
                msg.obj = null;
                adParam.Recycle();
                break;
            }
            case KSMGAMEMessageType.InitConfig: {
                KSMGAMEGameEntry.KSMGAMEConfigService().findConfigErrorLog();
                break;
            }
            case KSMGAMEMessageType.Push: {
                KSMGAMEGameEntry.Adapter().initPush();
                break;
            }
            case KSMGAMEMessageType.FMCPushHandlePush: {
                KSMGAMEBaseAdapter base = KSMGAMEGameEntry.Adapter().getBase("ksm_fcm");
                if (base != null)
                {
                    base.handlePushData(true);
                }
                break;
            }
            case KSMGAMEMessageType.HippoAnalytics:
                // no action
                break;
            case KSMGAMEMessageType.GooglePlayCore: {
                KSMGAMEGameEntry.Adapter().initGooglePlayCoreManager();
                break;
            }
            case KSMGAMEMessageType.GooglePay_Try:
            case KSMGAMEMessageType.GooglePay_BanSplashRe: {
                KSMGAMEPayBase pay = KSMGAMEGameEntry.Adapter().getPayBase();
                if (pay != null) {
                    pay.myHandleMessage(msg);
                }
                break;
            }
            default: {
                // The activity callback sees every unmatched message, including the ad messages
                // forwarded below.
                if(mHandleMessage  != null) {
                    mHandleMessage.onCallBack(msg);
                }

                // ad messages are forwarded to the matching ad adapter
                if((msg.what >= KSMGAMEMessageType.AdDefault && msg.what < KSMGAMEMessageType.AdEnd)
                        || msg.what == KSMGAMEMessageType.InitMainToAdBaseSdk) {
                    Bundle bundle = msg.getData();
                    if(bundle != null) {
                        // A missing Type key reads as 0 from Bundle.getInt. Types from FolderIcon
                        // to RewardedIcon inclusive go to the ksm_odeeo adapter, and all others go
                        // to ksm_ad.
                        int adType = bundle.getInt("Type");
                        KSMGAMEAdBase adBase = null;
                        if(adType >= KSMGAMEAdsType.FolderIcon && adType <= KSMGAMEAdsType.RewardedIcon) {
                            adBase = KSMGAMEGameEntry.Adapter().getAdBase("ksm_odeeo");
                        } else {
                            adBase = KSMGAMEGameEntry.Adapter().getAdBase("ksm_ad");
                        }
                        if (null != adBase) {
                            adBase.myHandleMessage(msg);
                        }
                    }
                }

                break;
            }
        }
    }
}

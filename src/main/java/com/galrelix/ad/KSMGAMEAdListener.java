/*
 * Ad listener whose every method has an empty body, covering status, impression, revenue, reward,
 * SDK init start and finish, and other events, so a subclass can override only the events it
 * needs.
 */
package com.galrelix.ad;

import com.galrelix.ad.data.KSMGAMEAdInfo;

public class KSMGAMEAdListener {
    public void onAdStatusListen(KSMGAMEAdInfo adInfo){
    }

    /**
     * 广告展示
     * @param adInfo
     */
    public void onAdImpressionListen(KSMGAMEAdInfo adInfo){

    }



    public void onAdRevenueListen(KSMGAMEAdInfo adInfo){
    }

    public void initStartSdk(){
    }

    public void initSdkFinish(){
    }

    public void chinaSDKCall(String aFC,String aCallId,String args){
    }

    public void onVideoAdReward(KSMGAMEAdInfo adInfo) {
    }

    public void onCheckedChanged(){
    }



}

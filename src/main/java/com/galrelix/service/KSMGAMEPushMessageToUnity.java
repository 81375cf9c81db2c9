/*
 * Forwards SDK results to the Unity side through UnityPlayer.UnitySendMessage. Each call gives a
 * GameObject name, a method name taken from KSMGAMEParamValues, and one string payload. Most
 * methods turn their argument into JSON with fastjson2, while a few use toString or a '#'-joined
 * field list. The GameObject name is shared static state: it is read from config and can be
 * replaced through setUnitySendMessageName.
 */
package com.galrelix.service;

import com.alibaba.fastjson2.JSONObject;
import com.galrelix.ad.data.KSMGAMEAdInfo;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.model.KSMGAMEAttributionData;
import com.galrelix.model.KSMGAMEDeepLinkData;
import com.galrelix.model.KSMGAMEFBCData;
import com.galrelix.model.KSMGAMEList;
import com.galrelix.pay.KSMGAMEPayData;
import com.galrelix.pay.KSMGAMEPayList;
import com.galrelix.util.debug.KSMGAMEDebug;
import com.unity3d.player.UnityPlayer;

public class KSMGAMEPushMessageToUnity {
    /**
     * Read once when the class loads, from the "Platform" entry of the other-string config. Every
     * method except the three-argument SendMessageToUnity sends to this GameObject.
     */
    private static String UnitySendMessageName = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("Platform");

    @Deprecated
    public static void AdStatusListen(final int adType, final int state, final String ad_type, final String ad_id, final String load_time_cost, final String error_info) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_AdStatusListen, adType + "#" + state + "#" + ad_type + "#" + ad_id + "#" + load_time_cost + "#" + error_info);
    }

    public static void AdStatusListen(KSMGAMEAdInfo adInfo) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_AdStatusListen, JSONObject.toJSONString(adInfo));
    }

    public static void CallDebugFinish() {
        // The payload is "1" when debug is on and "0" otherwise.
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_IsOpenDebug, KSMGAMEDebug.IsDebug() ? "1" : "0");
    }

    public static void DoCustomCallBack(String data) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_DoCustomCallBack, data);
    }

    public static void EnterForeground(String data) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_EnterForeground, data);
    }

    public static void FireBaseRemoteConfigData(KSMGAMEList<KSMGAMEFBCData> data) {
        String str = "";
        // A null list sends an empty payload instead of the text "null".
        if (data != null) {
            str = data.toString();
        }
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_FireBaseRemoteConfigData, str);
    }

    public static void InitSdkCompleted() {
        // The payload is empty, so the call itself is the signal.
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_InitSdkCompleted, "");
    }

    public static void LoginData(String data) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_LoginData, data);
    }

    public static void OnGetMultipleSnapshots(String data) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_OnGetMultipleSnapshots, data);
    }

    public static void OnGetSnapshot(String data) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_OnGetSnapshot, data);
    }

    @Deprecated
    public static void OnVideoAdReward(final int adType, final int state, final String ad_type, final String ad_id, final String load_time_cost, final String error_info) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_OnVideoAdReward, adType + "#" + state + "#" + ad_type + "#" + ad_id + "#" + load_time_cost + "#" + error_info);
    }

    public static void OnVideoAdReward(KSMGAMEAdInfo adInfo) {
        String DataStr = JSONObject.toJSONString(adInfo);
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_OnVideoAdReward, DataStr);
    }

    public static void PaymentDataList(KSMGAMEPayList data) {
        String DataStr = JSONObject.toJSONString(data);
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_PaymentDataList, DataStr);
    }

    public static void PaymentReturnData(KSMGAMEPayData data) {
        String DataStr = JSONObject.toJSONString(data);
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_PaymentReturnData, DataStr);
    }

    public static void PaymentReturnData(KSMGAMEPayData data, KSMGAMEPayList list) {
        // data wins over list, and an empty payload is sent when both are null. Unlike the
        // single-argument overload, this one uses toString rather than fastjson serialization, so
        // the format depends on those classes.
        String DataStr = "";
        if (data != null) {
            DataStr = data.toString();
        } else if (list != null) {
            DataStr = list.toString();
        }
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_PaymentReturnData, DataStr);
    }

    @Deprecated
    public static void PaymentReturnData(String data) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_PaymentReturnData, data);
    }

    public static void PermissionsFinish(String data) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_PermissionsFinish, data);
    }

    public static void RecheckReturnData(KSMGAMEPayData data) {
        String DataStr = JSONObject.toJSONString(data);
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_RecheckReturnData, DataStr);
    }

    public static void SendAttributionData(KSMGAMEAttributionData data) {
        // Calls toString directly, so data must not be null.
        String DataStr = data.toString();
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_AttributionData, DataStr);
    }

    public static void SendDeepLinkData(KSMGAMEDeepLinkData data) {
        String DataStr = JSONObject.toJSONString(data);
        UnityPlayer.UnitySendMessage(UnitySendMessageName, KSMGAMEParamValues.M_DeepLinkData, DataStr);
    }

    public static void SendMessageToUnity(String method, String data) {
        UnityPlayer.UnitySendMessage(UnitySendMessageName, method, data);
    }

    /**
     * Sends to className instead of UnitySendMessageName, for messages aimed at other GameObjects.
     */
    public static void SendMessageToUnity(String className, String method, String data) {
        UnityPlayer.UnitySendMessage(className, method, data);
    }

    /**
     * Only messages sent after this call go to the new name.
     */
    public static void setUnitySendMessageName(String str) {
        UnitySendMessageName = str;
    }
}

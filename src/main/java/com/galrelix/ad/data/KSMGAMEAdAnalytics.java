/*
 * Builds and sends ad analytics events. AnaInit stores a start time and logs an init event, and
 * AnaInitSuccess logs the time elapsed since then. Both go through Analytics, which packs the
 * type, optional strings, time and revenue into a pooled bundle tagged with the platform from
 * SetPlatform. The bundle goes to the FB base from the game entry, if one exists, and is then
 * recycled. SetPlatform should run before any event, or each event logs an error and carries a
 * null or empty platform.
 */
package com.galrelix.ad.data;

import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.KSMGAMETimes;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEAdAnalytics {

    private static String _platform;
    /**
     * Set by AnaInit. If AnaInitSuccess runs without AnaInit first, this is still 0, so the
     * reported time is the full current time in milliseconds.
     */
    private static long   mInitTime;

    public static void AnaInit() {
        mInitTime = KSMGAMETimes.CurrentTimeMillis();
        // Passing -1 for revenue and time keeps both out of the bundle: Analytics adds time only
        // when it is zero or more, and revenue only when it is above zero.
        Analytics("init", "", "", "", "", -1d, -1L);
    }

    public static void AnaInitSuccess() {
        long time = KSMGAMETimes.CurrentTimeMillis() - mInitTime;
        Analytics(KSMGAMEParamValues.D_Init_Success, "", "", "", "", -1d, time);
    }

    public static void Analytics(String type, String name, String value, String source, String error, double revenue, long time) {

        String event = KSMGAMEParamValues.E_Ad_Event;
        // These checks only log an error; the event is still built and sent with the null or empty
        // value.
        if (KSMGAMEString.IsNullOrEmpty(_platform)) {
            KSMGAMEDebug.LogE("ksm_ad", "platform is null");
        }
        if (type == null) {
            KSMGAMEDebug.LogE("ksm_ad", "ad type is null");
        }
        KSMGAMEBundle bundle = KSMGAMEBundle.Create(KSMGAMEParamValues.AdPlatform, _platform);
        bundle.mEventName = event;

        bundle.putBundle(KSMGAMEParamValues.d_str_type, type);

        if (!KSMGAMEString.IsNullOrEmpty(name)) {

            bundle.putBundle(KSMGAMEParamValues.d_str_name, name);
        }
        if (!KSMGAMEString.IsNullOrEmpty(value)) {

            bundle.putBundle(KSMGAMEParamValues.d_str_value, value);
        }
        if (!KSMGAMEString.IsNullOrEmpty(source)) {
            bundle.putBundle(KSMGAMEParamValues.d_str_source, source);
        }
        if (!KSMGAMEString.IsNullOrEmpty(error)) {
            bundle.putBundle(KSMGAMEParamValues.D_Error, error);
        }
        if (time >= 0) {
            // Milliseconds become seconds as a double, so 2500 is sent as 2.5.
            bundle.putBundle(KSMGAMEParamValues.D_Time, time / 1000d);
        }
        // Zero or negative revenue is left out of the event.
        if (revenue > 0) {
            bundle.putBundle("value", revenue);
        }
        if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
            KSMGAMEGameEntry.KSMGAMEFBBase().onEvent(event, bundle);
        }
        // The bundle goes back to its pool after onEvent, so it must not be used after this call.
        bundle.recycle();
    }

    public static void SetPlatform(String platform) {
        _platform = platform;
    }

}

/*
 * Builds a KSMGAMEBundle for a named event and passes it to the FB analytics instance from
 * KSMGAMEGameEntry. Each overload creates the bundle with subname under d_str_name, sets
 * mEventName and adds optional fields. It sends the bundle only when
 * KSMGAMEGameEntry.KSMGAMEFBBase() is non-null, and then recycles the bundle whether or not it was
 * sent.
 */
package com.galrelix.analytics;

import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.KSMGAMEString;

public class KSMGAMEAnalytics {
    /**
     * An error of -1 means no error. Any other value is stored under D_Error as its decimal
     * string, so 404 becomes "404".
     */
    public static void Analytics(String _name, String subname, String format, int error) {
        KSMGAMEBundle bundle = KSMGAMEBundle.Create(KSMGAMEParamValues.d_str_name, subname);
        bundle.mEventName = _name;
        if (!KSMGAMEString.IsNullOrEmpty(format)) {
            // The value joins subname and format with an underscore, so subname "load" and format
            // "ok" give "load_ok". It is skipped when IsNullOrEmpty reports format as null or
            // empty.
            bundle.putBundle(KSMGAMEParamValues.d_str_value, subname + "_" + format);
        }
        if (error != -1) {
            bundle.putBundle(KSMGAMEParamValues.D_Error, Integer.toString(error));
        }
        if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
            KSMGAMEGameEntry.KSMGAMEFBBase().onEvent(_name, bundle);
        }
        // The bundle is not used again after the send.
        bundle.recycle();
    }

    /**
     * Same as the int overload with error -1, so no D_Error entry is added.
     */
    public static void Analytics_Initialization(String _name, String subname, String format) {
        Analytics(_name, subname, format, -1);
    }

    public static void Analytics(String _name, String subname, String format, String error) {
        KSMGAMEBundle bundle = KSMGAMEBundle.Create(KSMGAMEParamValues.d_str_name, subname);
        bundle.mEventName = _name;
        if (!KSMGAMEString.IsNullOrEmpty(format)) {
            bundle.putBundle(KSMGAMEParamValues.d_str_value, subname + "_" + format);
        }
        // Unlike the int overload, D_Error is put with no check, even when error is null or empty.
        bundle.putBundle(KSMGAMEParamValues.D_Error, error);
        if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
            KSMGAMEGameEntry.KSMGAMEFBBase().onEvent(_name, bundle);
        }
        bundle.recycle();
    }

    /**
     * Ad_type is put under d_str_type with no check. Format goes under d_str_value as it is,
     * without the subname prefix. Type, error and value are added only when IsNullOrEmpty is false
     * for them.
     */
    public static void Analytics(String _name, String ad_type, String subname, String format, String type, String error,
            String  value) {
        KSMGAMEBundle bundle = KSMGAMEBundle.Create(KSMGAMEParamValues.d_str_name, subname);
        bundle.mEventName = _name;
        bundle.putBundle(KSMGAMEParamValues.d_str_type, ad_type);
        if (!KSMGAMEString.IsNullOrEmpty(format)) {
            bundle.putBundle(KSMGAMEParamValues.d_str_value, format);
        }
        if (!KSMGAMEString.IsNullOrEmpty(type)) {
            bundle.putBundle(KSMGAMEParamValues.Platform, type);
        }
        if (!KSMGAMEString.IsNullOrEmpty(error)) {
            bundle.putBundle(KSMGAMEParamValues.D_Error, error);
        }
        if (!KSMGAMEString.IsNullOrEmpty(value)) {
            // A literal "value" key, separate from the d_str_value constant.
            bundle.putBundle("value", value);
        }
        if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
            KSMGAMEGameEntry.KSMGAMEFBBase().onEvent(_name, bundle);
        }
        bundle.recycle();
    }
}

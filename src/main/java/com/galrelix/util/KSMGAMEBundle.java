/*
 * Pooled, reusable holder for an event's key/value parameters, wrapping an Android Bundle together
 * with an event name and type. Callers get an instance from Create, fill it with the putBundle and
 * putObject overloads, read it back as a Bundle, map, JSONObject or JSON text, then call recycle
 * to return it to KSMGAMEReferencePool. String puts go through PutBundle, where a typed key suffix
 * can turn the text into a number or boolean stored under the shortened key. mParams is cleared by
 * Create and the cached JSONObject by recycle.
 */
package com.galrelix.util;

import android.os.Bundle;

import com.alibaba.fastjson2.JSON;
import com.galrelix.constant.KSMGAMEDataType;
import com.galrelix.model.KSMGAMEIReference;
import com.galrelix.pool.object.KSMGAMEReferencePool;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class KSMGAMEBundle extends KSMGAMEIReference {
    /**
     * Set by CreateAuto or Create(key, value, true) and cleared by recycle.
     */
    public boolean isAutoRecycling = false;
    public String mEventName = "";
    public int mEventType;
    private Bundle mParams;
    private StringBuilder tempStr = null;
    HashMap<String, String> tempMap = null;

    public static KSMGAMEBundle Create() {
        return Create(false);
    }

    public static KSMGAMEBundle Create(String key, String value) {
        return Create(key, value, false);
    }

    public static KSMGAMEBundle Create(String key, String value, boolean isAuto) {
        KSMGAMEBundle bundle = Create();
        bundle.isAutoRecycling = isAuto;
        bundle.mParams.putString(key, value);
        return bundle;
    }

    /**
     * isNew true skips the pool and always allocates. A pooled instance keeps its old Bundle,
     * which is cleared here so earlier parameters never carry over to the new use.
     */
    public static KSMGAMEBundle Create(boolean isNew) {
        KSMGAMEBundle bundle = null;
        if (!isNew) {
            bundle = (KSMGAMEBundle) KSMGAMEReferencePool.Acquire(KSMGAMEBundle.class);
        }

        if (bundle == null) {
            bundle = new KSMGAMEBundle();
        }

        if (bundle.mParams != null) {
            bundle.mParams.clear();
        } else {
            bundle.mParams = new Bundle();
        }

        return bundle;
    }

    public static KSMGAMEBundle CreateAuto(String key, String value) {
        return Create(key, value, true);
    }

    public static void Recycle(KSMGAMEBundle bundle) {
        if (bundle != null) {
            bundle.recycle();
        }
    }

    /**
     * Key suffixes pick the stored type when CheckDataType recognises them: for key "level_int"
     * and value "5", length 9 minus 4 leaves "level", stored as int 5. Numeric parse errors
     * propagate to the caller; Boolean.parseBoolean never throws and gives false for anything but
     * "true" ignoring case. Unrecognised keys are stored unchanged as strings.
     */
    public static void PutBundle(String key, String v, Bundle params) {
        if (params == null) {
            return;
        }

        int length = key.length();
        int dataType = KSMGAMEString.CheckDataType(key);
        switch (dataType) {
            case KSMGAMEDataType.Int:
                params.putInt(key.substring(0, length - "_int".length()), Integer.parseInt(v));
                break;
            case KSMGAMEDataType.Long:
                params.putLong(key.substring(0, length - "_long".length()), Long.parseLong(v));
                break;
            case KSMGAMEDataType.Double:
                params.putDouble(key.substring(0, length - "_double".length()), Double.parseDouble(v));
                break;
            case KSMGAMEDataType.Bool:
                params.putBoolean(key.substring(0, length - "_Bool".length()),
                        Boolean.parseBoolean(v));
                break;
            default:
                params.putString(key, v);
                break;
        }
    }

    /**
     * Converts a string that IsNumeric accepts to Integer, falling back to Double when it doesn't
     * fit, so "3000000000" becomes 3.0E9; exactly "true" or "false" becomes Boolean. Anything
     * else, including non-strings, is returned as is.
     */
    public static Object parseValue(Object value) {
        if (value instanceof String) {
            String valueStr = String.valueOf(value);
            if (KSMGAMEString.IsNumeric(valueStr)) {
                try {
                    return Integer.parseInt(valueStr);
                } catch (Exception e) {
                    KSMGAMEDebug.LogW("Bundle", "parseInt fail:", e.getMessage());
                    try {
                        return Double.parseDouble(valueStr);
                    } catch (Exception ex) {
                        KSMGAMEDebug.LogW("Bundle", "parseDouble fail:", ex.getMessage());
                    }
                }
            } else {
                try {
                    boolean isBool = value.equals("true") || value.equals("false");
                    if (isBool) {
                        return Boolean.valueOf(valueStr);
                    }
                } catch (Exception e) {
                    KSMGAMEDebug.LogW("Bundle", "parseBoolean fail:", e.getMessage());
                }
            }
        }
        return value;
    }

    public Bundle bundle() {
        return mParams;
    }

    public Bundle cloneBundle() {
        // Bundle.clone is shallow, so nested mutable values stay shared with this bundle.
        return (Bundle) mParams.clone();
    }

    public String getString(String key) {
        return mParams.getString(key);
    }

    JSONObject mProperties = null;
    /**
     * Built once and cached in mProperties until recycle, so puts made after the first call are
     * not reflected. An empty or null Bundle returns null without caching, so a call made after
     * later puts still builds it.
     */
    public JSONObject getJSONObject() {
        if (mProperties == null) {
            try {
                if (mParams==null||mParams.isEmpty()) {
                    return mProperties;
                }
                mProperties = new JSONObject();
                Set<String> keys = mParams.keySet();
                for (String key : keys) {
                    Object object = mParams.get(key);
                    mProperties.put(key, object);
                }
            } catch (JSONException exception) {
                KSMGAMEDebug.LogE("ksm_datatower", exception);
            }
        }
        return mProperties;
    }
    public Map<String, String> getMap() {
        // Bundle.getString yields null for entries that are not strings, so typed values such as
        // ints appear as null here; getMap2 keeps the raw objects.
        Map<String, String> jsonMap = new HashMap<String, String>();
        Set<String> keys = mParams.keySet();
        for (String key : keys) {
            String str_value = mParams.getString(key);
            jsonMap.put(key, str_value);
        }
        return jsonMap;
    }

    public Map<String, Object> getMap2() {
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        Set<String> keys = mParams.keySet();
        for (String key : keys) {
            Object object = mParams.get(key);
            jsonMap.put(key, object);
        }
        return jsonMap;
    }

    public void putBundle(String key, double value) {
        mParams.putDouble(key, value);
    }

    public void putBundle(String key, float value) {
        mParams.putFloat(key, value);
    }

    public void putBundle(String key, int value) {
        mParams.putInt(key, value);
    }

    public void putBundle(String key, long value) {
        mParams.putLong(key, value);
    }

    public void putBundle(String key, String value) {
        PutBundle(key, value, mParams);
    }

    public void putBundle(String key, boolean value) {
        mParams.putBoolean(key, value);
    }

    public void putObject(String key, Object value) {
        // null is stored as an empty string through the suffix-aware String path; types other than
        // those listed, such as Float, are skipped without error.
        if (value == null) {
            putBundle(key, "");
        } else if (value instanceof Boolean) {
            putBundle(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putBundle(key, (Integer) value);
        } else if (value instanceof Long) {
            putBundle(key, (Long) value);
        } else if (value instanceof Double) {
            putBundle(key, (Double) value);
        } else if (value instanceof String) {
            putBundle(key, (String) value);
        }
    }

    /**
     * Hands this object back to the pool, where Create may give it out again, so the caller must
     * not use it afterwards. mParams is cleared on reuse in Create rather than here.
     */
    public void recycle() {
        isAutoRecycling = false;
        mEventName = "";
        mProperties = null;
        KSMGAMEReferencePool.Release(this);
    }

    /**
     * Every value is written through getString, so non-String entries appear as "null". Keys and
     * values are escaped as JSON strings. Output looks like {"a":"1","b":"x"}.
     */
    public String toBundleJson() {
        // The builder is reused across calls to avoid allocation; toString copies its text, so
        // earlier results are unaffected.
        if (tempStr == null) {
            tempStr = new StringBuilder();
        }

        //reset
        tempStr.delete(0, tempStr.length());
        tempStr.append("{");
        String k = null;
        Set<String> keys = mParams.keySet();
        int max = keys.size();
        int index = 0;

        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            k = iterator.next();
            ++index;
            tempStr.append(JSON.toJSONString(k));
            tempStr.append(":");
            tempStr.append(JSON.toJSONString(String.valueOf(mParams.getString(k))));
            // index counts entries written, so a comma follows every entry except the last: two
            // keys give {k1:v1,k2:v2} in quoted form.
            if (max != index) {
                tempStr.append(",");
            }
        }
        tempStr.append("}");
        return tempStr.toString();
    }

    public String toMapJson() {
        // Reads values with getString like toBundleJson, but leaves the JSON writing to fastjson2
        // over a reused HashMap that is cleared first.
        if (tempMap == null) {
            tempMap = new HashMap<>();
        }
        tempMap.clear();
        Set<String> keys = mParams.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            tempMap.put(key, mParams.getString(key));
        }
        return com.alibaba.fastjson2.JSONObject.toJSONString(tempMap);
    }
    @Override
    public String toString() {
        return this.mEventName + ";bundle=" + mParams.toString();
    }
}

/*
 * Pooled wrapper around one JSONObject. Create takes an instance from
 * KSMGAMEReferencePool.Acquire, Put and the getters work on the inner object, and Recycle empties
 * it and hands the instance back through Release, so callers must not use it after Recycle. The
 * getters log and return 0 or null when the key is missing or has the wrong type.
 */
package com.galrelix.util;

import com.galrelix.model.KSMGAMEIReference;
import com.galrelix.pool.object.KSMGAMEReferencePool;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class KSMGAMEJson extends KSMGAMEIReference {
    private final JSONObject jsonObject = new JSONObject();

    public static KSMGAMEJson Create() {
        return (KSMGAMEJson) KSMGAMEReferencePool.Acquire(KSMGAMEJson.class);
    }

    private JSONObject GetJsonObject() {
        return jsonObject;
    }

    public int GetIntValue(final String key) {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            KSMGAMEDebug.LogE("ksm_common", "KSMGAMEJson.Put()=>" + e.getMessage());
            return 0;
        }
    }

    public String GetString(final String key) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            KSMGAMEDebug.LogE("ksm_common", "KSMGAMEJson.Put()=>" + e.getMessage());
            return null;
        }
    }

    public void Put(final String key, final Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            KSMGAMEDebug.LogE("ksm_common", "KSMGAMEJson.Put()=>" + e.getMessage());
        }
    }

    @Override
    public void Recycle() {
        // Keys are removed one by one through the iterator, since jsonObject is final and cannot
        // be swapped for a fresh one.
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
          iterator.next();
          iterator.remove();
        }
        KSMGAMEReferencePool.Release(this);
    }
}

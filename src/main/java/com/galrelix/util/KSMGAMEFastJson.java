/*
 * Pooled wrapper over one fastjson2 JSONObject. Create takes an instance from KSMGAMEReferencePool
 * and empties it. Recycle empties it again and hands it back to the pool.
 */
package com.galrelix.util;

import com.alibaba.fastjson2.JSONObject;
import com.galrelix.model.KSMGAMEIReference;
import com.galrelix.pool.object.KSMGAMEReferencePool;

public class KSMGAMEFastJson extends KSMGAMEIReference {
    //<editor-fold desc="Fields" >
    private final JSONObject jsonObject = new JSONObject();
    //</editor-fold>

    //<editor-fold desc="Operation" >
    public static KSMGAMEFastJson Create() {
        KSMGAMEFastJson result = (KSMGAMEFastJson) KSMGAMEReferencePool.Acquire(KSMGAMEFastJson.class);
        // A pooled instance may still hold an earlier user's keys until cleared here.
        result.jsonObject.clear();

        return result;
    }

    public int GetIntValue(final String key) {
        return jsonObject.getIntValue(key);
    }

    public JSONObject GetJsonObject() {
        // This is the live inner object, so Recycle clears it too.
        return jsonObject;
    }

    public String GetString(final String key) {
        return jsonObject.getString(key);
    }

    public void Put(final String key, final Object value) {
        jsonObject.put(key, value);
    }

    @Override
    public void Recycle() {
        jsonObject.clear();
        KSMGAMEReferencePool.Release(this);
    }
    //</editor-fold>
}

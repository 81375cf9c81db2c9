/*
 * Base for serializable beans whose toString renders the whole object as JSON through fastjson2.
 */
package com.galrelix.resutlsData;

import com.alibaba.fastjson2.JSONObject;

import java.io.Serializable;

public class KSMGAMEBaseJsonBean implements Serializable {

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}

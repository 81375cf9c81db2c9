/*
 * Base for pooled JSON models: toString serializes the object with fastjson2.
 */
package com.galrelix.model;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEModelBase extends KSMGAMEIReference {

    @JSONField(serialize = false)
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }

    // JSON中的双引号换成单引号,并去掉数组和对象外层的引号
    @JSONField(serialize = false)
    public String toJSString() {
        // Example: {"v":"[1]"} becomes {'v':'[1]'} and then {'v':[1]}; quotes inside values also
        // turn single.
        return toString().replace("\"", "'").
                replace("'[", "[").replace("]'", "]").
                replace("'{", "{").replace("}'", "}");
    }
}

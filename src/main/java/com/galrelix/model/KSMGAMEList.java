/*
 * Generic pooled JSON model that wraps a list under mValue, which starts empty so addData and size
 * work at once.
 */
package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class KSMGAMEList<K> extends KSMGAMEModelBase {

    @JSONField(name = "mValue")
    public List<K> mValue = new ArrayList<>();

    public void addData(K kValue) {
        mValue.add(kValue);
    }

    public int size() {
        return mValue.size();
    }
}

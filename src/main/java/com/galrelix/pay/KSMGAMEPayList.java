/*
 * Serializable wrapper holding a type tag and a list of KSMGAMEPayData. Get delegates to List.get,
 * so an index out of range throws IndexOutOfBoundsException.
 */
package com.galrelix.pay;

import com.alibaba.fastjson2.annotation.JSONField;
import com.galrelix.model.KSMGAMEModelBase;

import java.util.ArrayList;
import java.util.List;

//订阅的列表
public class KSMGAMEPayList extends KSMGAMEModelBase {
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mValue")
    public List<KSMGAMEPayData> mValue = new ArrayList<KSMGAMEPayData>();

    public KSMGAMEPayData Get(int idx) {
        return mValue.get(idx);
    }

    public int size() {
        return mValue.size();
    }

    public void addData(KSMGAMEPayData data) {
        mValue.add(data);
    }
}

package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;

// 针对firebase远程配置的数据进行保存
public class KSMGAMEFBCData extends KSMGAMEModelBase {

    @JSONField(name = "mSource")
    public int mSource = 0;

    @JSONField(name = "mDataType")
    public int mDataType;

    @JSONField(name = "mKey")
    public String mKey = "";

    @JSONField(name = "mValue")
    public String mValue = "";    // 实际原始数据值

    /**
     * Each getter parses mValue on first use and caches the result. The isParse flag is shared by
     * all four getters.
     */
    private transient int mInt = 0;
    private transient long mLong;
    private transient double mDouble;
    private transient boolean mBool;
    private transient boolean isParse = false;

    @JSONField(serialize = false)
    public int getInt() {

        if (!isParse) {
            isParse = true;
            // Integer.parseInt throws for empty or non-numeric mValue. isParse is already true by
            // then, so the next call returns 0.
            mInt = Integer.parseInt(mValue);
        }
        return mInt;
    }

    @JSONField(serialize = false)
    public long getLong() {

        if (!isParse) {
            isParse = true;
            mLong = Long.parseLong(mValue);
        }
        return mLong;
    }

    @JSONField(serialize = false)
    public double getDouble() {

        if (!isParse) {
            isParse = true;
            mDouble = Double.parseDouble(mValue);
        }
        return mDouble;
    }

    @JSONField(serialize = false)
    public boolean getBool() {

        if (!isParse) {
            isParse = true;
            // Boolean.parseBoolean never throws. It yields true only for "true", ignoring case.
            mBool = Boolean.parseBoolean(mValue);
        }
        return mBool;
    }
}

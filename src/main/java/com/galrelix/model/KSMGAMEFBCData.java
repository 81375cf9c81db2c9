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
     * Each getter parses mValue on first use and caches the result, each with its own flag.
     */
    private transient int mInt = 0;
    private transient long mLong;
    private transient double mDouble;
    private transient boolean mBool;
    private transient boolean isParseInt, isParseLong, isParseDouble, isParseBool;

    @JSONField(serialize = false)
    public int getInt() {

        if (!isParseInt) {
            isParseInt = true;
            // Integer.parseInt throws for empty or non-numeric mValue. isParseInt is already true
            // by then, so the next call returns 0.
            mInt = Integer.parseInt(mValue);
        }
        return mInt;
    }

    @JSONField(serialize = false)
    public long getLong() {

        if (!isParseLong) {
            isParseLong = true;
            mLong = Long.parseLong(mValue);
        }
        return mLong;
    }

    @JSONField(serialize = false)
    public double getDouble() {

        if (!isParseDouble) {
            isParseDouble = true;
            mDouble = Double.parseDouble(mValue);
        }
        return mDouble;
    }

    @JSONField(serialize = false)
    public boolean getBool() {

        if (!isParseBool) {
            isParseBool = true;
            // Boolean.parseBoolean never throws. It yields true only for "true", ignoring case.
            mBool = Boolean.parseBoolean(mValue);
        }
        return mBool;
    }
}

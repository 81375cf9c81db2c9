/*
 * Analytics backends as fixed integer codes, 1 and 2, exposed by getValue.
 */
package com.galrelix.constant;

/**
 * 统计类型
 */
public enum KSMGAMEAnalyzeType {
    Firebase(1),
    Singular(2);

    private final int _value;
    KSMGAMEAnalyzeType(int n){
        this._value=n;
    }

    public int getValue() {
        return _value;
    }
}

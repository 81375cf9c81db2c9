/*
 * Activity lifecycle states with fixed codes 1 to 3, read through getValue rather than the
 * ordinal.
 */
package com.galrelix.constant;

/**
 * activity状态
 */
public enum KSMGAMEActivityStatus {
    Resume(1),
    Pause(2),
    Stop(3);

    private final int _value;
    KSMGAMEActivityStatus(int n){
        this._value=n;
    }

    public int getValue() {
        return _value;
    }
}

package com.galrelix.cinterface;

/**
 * Single-int result callback, where the int carries an error code.
 */
public interface KSMGAMECallBackInt {
    /**
     * 回调
     * @param errorCode 错误码
     * @return void
     */
    public void onCallBack(final int errorCode);
}

package com.galrelix.cinterface;

/**
 * Status, error code and reason all arrive together in one call.
 */
public interface KSMGAMELoginCallBack {
    /**
     * 回调
     * @param status 状态
     * @param errorCode 错误码
     * @param msg 原因
     * @return void
     */
    void onCallBack(final int status, final int errorCode, final String msg);
}

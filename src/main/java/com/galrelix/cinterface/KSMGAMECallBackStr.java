package com.galrelix.cinterface;

/**
 * Single-String result callback with no status code alongside it.
 */
public interface KSMGAMECallBackStr {
    /**
     * 回调
     * @param msg 回调数据
     * @return void
     */
    public void onCallBack(final String msg);
}

package com.galrelix.cinterface;

/**
 * The login result arrives as a String user ID and the share result as an int.
 */
public interface KSMGAMEShareCallBack {
    /**
     * 回调
     * @param status sns登录成功的用户ID
     * @return void
     */
    public void onLoginCallBack(final String status);
    /**
     * 回调
     * @param status 分享执行结果
     * @return void
     */
    public void onShareCallBack(final int status);
}

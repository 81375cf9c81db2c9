package com.galrelix.cinterface;

/**
 * The status arrives as a raw int; compare it against KSMGAMECallBackStatus.intValue().
 */
public interface KSMGAMECallBack {
    /**
     * 回调
     * @param status 状态，见KSMGAMECallBackStatus
     * @param msg 结果
     * @return void
     */
    public void onCallBack(final int status, final String msg);
}

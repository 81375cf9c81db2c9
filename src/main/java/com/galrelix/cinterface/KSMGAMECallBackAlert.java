package com.galrelix.cinterface;

/**
 * Two-button dialog result, with confirm and cancel arriving on separate methods.
 */
public interface KSMGAMECallBackAlert {
    /**
     * 回调，点击确定
     * @return void
     */
    public void onClickSure();
    /**
     * 回调，点击取消
     * @return void
     */
    public void onClickCancel();
}

package com.galrelix.cinterface;

/**
 * key identifies the request, so one instance can serve several requests.
 */
public interface KSMGAMECommonCallBack {
    /**
     * 回调，成功
     * @return void
     */
    public void callSuccess(final int key);

    /**
     * 回调，失败
     * @return void
     */
    public  void callFail(final int key);
}

package com.galrelix.cinterface;

/**
 * Untyped result, so implementers must cast obj to the type they expect.
 */
public interface KSMGAMECallBackObj {
    /**
     * 回调
     * @param obj 回调数据
     * @return void
     */
    public void onCallBack(final Object obj);
}

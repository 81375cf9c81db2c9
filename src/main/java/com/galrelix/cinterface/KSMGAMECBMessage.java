/*
 * Callback that receives an Android Message as its only result payload.
 */
package com.galrelix.cinterface;

import android.os.Message;

/**
 * 消息回调
 */
public interface KSMGAMECBMessage {
    public void onCallBack(final Message messageBody);
}

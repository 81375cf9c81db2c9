/*
 * Single-method callback through which an integer height is passed to the implementer.
 */
package com.galrelix.service;

public interface KSMGAMEKeyBoardCallBack {
    void onCallBack(int height);
}

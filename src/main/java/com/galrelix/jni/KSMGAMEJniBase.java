/*
 * Declares bridge operations for messaging, SDK setup, payment, event counts, custom calls,
 * leaderboard ids and ads, all with empty bodies or empty-string results for a subclass to
 * override, and keeps one process-wide instance in a static delegate field.
 */
package com.galrelix.jni;

import com.galrelix.pay.KSMGAMEPayParam;
import com.galrelix.util.KSMGAMEBundle;

public class KSMGAMEJniBase {

    public boolean IsShowAdCustomize = false;

    /**
     * Static, so every instance shares it; getDelegate returns null until setDelegate has been
     * called.
     */
    static KSMGAMEJniBase m_delegate;

    public static KSMGAMEJniBase getDelegate() {
        return m_delegate;
    }

    /**
     * An instance method that writes the static field, so any instance replaces the delegate for
     * all callers.
     */
    public void setDelegate(KSMGAMEJniBase delegate) {
        m_delegate = delegate;
    }

    public void UnitySendMessage(String gameObjectName, String method, String msg) {

    }

    public void InitSdk(int isShowAdCustomize) {

    }

    public void toPay(KSMGAMEPayParam payParam) {

    }

    public void toPay(final int singleId, final int type) {

    }

    public void onEventCount(final String eventName, KSMGAMEBundle bundle) {

    }

    // 自定义函数
    public void customMethod(final String eventType, final String msg) {

    }

    // 自定义函数
    public void customMethod(final String funName, final String eventType, final String msg) {

    }

    // 自定义函数
    public String customMethodByString(final String eventType, final String msg) {
        return "";
    }

    // 自定义函数
    public String customMethodByString(final String funName, final String eventType, final String msg) {
        return "";
    }

    public String getLeaderBoardId(int type) {
        return "";
    }

    public void showAD(final int type, final String place) {

    }

    public void showAD(final int type, final String place, final int x, final int y) {

    }

    public void closeAD(final int type) {

    }
}

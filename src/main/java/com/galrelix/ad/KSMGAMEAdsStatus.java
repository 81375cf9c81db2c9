/*
 * Lists the ad lifecycle states, each with a fixed integer code from 0 to 6 that getValue returns.
 * The codes follow declaration order, so Ad_None is 0 and Ad_Click is 6.
 */
package com.galrelix.ad;

public enum KSMGAMEAdsStatus {
    /**
     * 无用状态
     */
    Ad_None(0),
    /**
     * 准备好了
     */
    Ad_Ready(1),
    /**
     * 显示成功
     */
    Ad_Show(2),
    /**
     * 广告关闭后
     */
    Ad_Close(3),
    /**
     * 广告显示失败
     */
    Ad_Failed(4),
    /**
     * 尝试显示广告
     */
    Ad_Try(5),
    /**
     * 点击广告
     */
    Ad_Click(6),;

    private final int _value;
    KSMGAMEAdsStatus(int _value) {
        this._value = _value;
    }

    public int getValue() {
        return _value;
    }
}

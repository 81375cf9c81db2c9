/*
 * Holds one static delegate that every instance shares, plus empty exit, login and logout methods
 * for platform subclasses to override.
 */
package com.galrelix.base;

public class KSMGAMECommonBase {
    static KSMGAMECommonBase m_delegate;
    /**
     * An instance method that sets the static field, so the last call from any instance wins;
     * getDelegate returns null until it is called.
     */
    public void setDelegate(KSMGAMECommonBase delegate){
        m_delegate = delegate;
    }
    public static KSMGAMECommonBase getDelegate(){
        return m_delegate;
    }

    /// <summary>
    /// 手动退出
    /// </summary>
    public void exitGame() {}
    /// <summary>
    /// 登陆
    /// </summary>
    public void login(int type) {}
    /// <summary>
    /// 登出
    /// </summary>
    public void logout(int type) {}
}

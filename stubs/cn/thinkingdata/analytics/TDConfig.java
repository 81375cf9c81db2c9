// Stand-in for the ThinkingData SDK class cn.thinkingdata.analytics.TDConfig (not served by any
// registry): holds the context, app id, server URL, mode and multi-process flag given to
// TDAnalytics.init.
package cn.thinkingdata.analytics;

import android.content.Context;

public class TDConfig {
    public enum ModeEnum {
        DEBUG
    }

    final Context context;
    final String appId;
    final String serverUrl;
    /** null is the normal (reporting) mode. */
    ModeEnum mode;
    boolean multiProcess;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        Context app = context != null ? context.getApplicationContext() : null;
        return new TDConfig(app != null ? app : context, appId, serverUrl);
    }

    public TDConfig setMode(ModeEnum mode) {
        this.mode = mode;
        return this;
    }

    public TDConfig setMutiprocess(boolean multiProcess) {
        this.multiProcess = multiProcess;
        return this;
    }

    @Override
    public String toString() {
        return "{appId=" + appId + ", serverUrl=" + serverUrl + ", mode=" + (mode == null ? "NORMAL" : mode)
                + ", multiProcess=" + multiProcess + "}";
    }
}

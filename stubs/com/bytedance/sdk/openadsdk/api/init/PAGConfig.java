// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.api.init.PAGConfig (not served by any public
// registry): a value holder built by its Builder.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    final String appId;
    final int appIcon;
    final boolean debugLog;

    private PAGConfig(Builder builder) {
        this.appId = builder.appId;
        this.appIcon = builder.appIcon;
        this.debugLog = builder.debugLog;
    }

    public static class Builder {
        private String appId;
        private int appIcon;
        private boolean debugLog;

        public Builder() {
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}

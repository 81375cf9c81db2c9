// Stand-in for the AppLovin MAX SDK class com.applovin.sdk.AppLovinSdkSettings (not served by any registry):
// holds the verbose-logging flag.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    AppLovinSdkSettings() {
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}

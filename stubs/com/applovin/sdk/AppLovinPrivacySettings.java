// Stand-in for the AppLovin MAX SDK class com.applovin.sdk.AppLovinPrivacySettings (not served by any registry):
// stores the consent values.
package com.applovin.sdk;

public class AppLovinPrivacySettings {
    private static volatile boolean hasUserConsent;
    private static volatile boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean value) {
        hasUserConsent = value;
    }

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }
}

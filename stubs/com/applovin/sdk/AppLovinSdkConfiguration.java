// Stand-in for the AppLovin MAX SDK class com.applovin.sdk.AppLovinSdkConfiguration (not served by any registry):
// the country code is the one of the default Locale.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}

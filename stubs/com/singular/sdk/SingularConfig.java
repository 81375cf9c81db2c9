// Stand-in for the Singular SDK class com.singular.sdk.SingularConfig (not served by any registry):
// holds the key, secret, global properties, the attribution callback, the deep-link intent and
// handler and the OAID flag that Singular.init uses.
package com.singular.sdk;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class SingularConfig {
    final String apiKey;
    final String secret;
    final Map<String, String> globalProperties = new LinkedHashMap<>();
    SingularDeviceAttributionHandler attributionHandler;
    Intent linkIntent;
    SingularLinkHandler linkHandler;
    long shortLinkTimeoutSec;
    boolean oaidCollection;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withGlobalProperty(String key, String value, boolean overrideExisting) {
        if (overrideExisting || !globalProperties.containsKey(key)) {
            globalProperties.put(key, value);
        }
        return this;
    }

    public SingularConfig withSingularDeviceAttribution(SingularDeviceAttributionHandler handler) {
        this.attributionHandler = handler;
        return this;
    }

    public SingularConfig withSingularLink(Intent intent, SingularLinkHandler handler, long shortLinkTimeoutSec) {
        this.linkIntent = intent;
        this.linkHandler = handler;
        this.shortLinkTimeoutSec = shortLinkTimeoutSec;
        return this;
    }

    /**
     * Only sets a flag that toString reports, unlike the Singular SDK, which then collects the
     * device's OAID.
     */
    public SingularConfig withOAIDCollection() {
        this.oaidCollection = true;
        return this;
    }

    @Override
    public String toString() {
        return "{apiKey=" + apiKey + ", globalProperties=" + globalProperties
                + ", attribution=" + (attributionHandler != null) + ", link=" + (linkHandler != null)
                + ", oaid=" + oaidCollection + "}";
    }
}

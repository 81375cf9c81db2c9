// Stand-in for the Singular SDK class com.singular.sdk.SingularLinkParams (not served by any
// registry): a deep link as handed to SingularLinkHandler (the link, its passthrough, deferred or not).
package com.singular.sdk;

public class SingularLinkParams {
    private final String deeplink;
    private final String passthrough;
    private final boolean deferred;

    SingularLinkParams(String deeplink, String passthrough, boolean deferred) {
        this.deeplink = deeplink;
        this.passthrough = passthrough;
        this.deferred = deferred;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getPassthrough() {
        return passthrough;
    }

    public boolean isDeferred() {
        return deferred;
    }

    @Override
    public String toString() {
        return "{deeplink=" + deeplink + ", passthrough=" + passthrough + ", isDeferred=" + deferred + "}";
    }
}

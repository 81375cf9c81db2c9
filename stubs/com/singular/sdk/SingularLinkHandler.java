// Stand-in for the Singular SDK interface com.singular.sdk.SingularLinkHandler (not served by any
// registry): receives the resolved deep link.
package com.singular.sdk;

public interface SingularLinkHandler {
    void onResolved(SingularLinkParams params);
}

// Stand-in for the AppLovin MAX SDK type com.applovin.mediation.MaxNetworkResponseInfo (not served by any registry):
// plain value class.
package com.applovin.mediation;

import android.os.Bundle;

/**
 * A class here, unlike AppLovin MAX, where this is an interface the SDK implements.
 */
public class MaxNetworkResponseInfo {
    private final Object mediatedNetwork;
    private final long latencyMillis;
    private final Bundle credentials;
    private final MaxError error;

    public MaxNetworkResponseInfo(Object mediatedNetwork, long latencyMillis, Bundle credentials, MaxError error) {
        this.mediatedNetwork = mediatedNetwork;
        this.latencyMillis = latencyMillis;
        this.credentials = credentials;
        this.error = error;
    }

    public Object getMediatedNetwork() {
        return mediatedNetwork;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    public Bundle getCredentials() {
        return credentials;
    }

    public MaxError getError() {
        return error;
    }
}

// Stand-in for the AppLovin MAX SDK type com.applovin.mediation.MaxAdWaterfallInfo (not served by any registry):
// plain value class.
package com.applovin.mediation;

import java.util.List;

/**
 * A class here, unlike AppLovin MAX, where this is an interface the SDK implements.
 */
public class MaxAdWaterfallInfo {
    private final String name;
    private final String testName;
    private final long latencyMillis;
    private final List<MaxNetworkResponseInfo> networkResponses;

    public MaxAdWaterfallInfo(String name, String testName, long latencyMillis,
                              List<MaxNetworkResponseInfo> networkResponses) {
        this.name = name;
        this.testName = testName;
        this.latencyMillis = latencyMillis;
        this.networkResponses = networkResponses;
    }

    public String getName() {
        return name;
    }

    public String getTestName() {
        return testName;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return networkResponses;
    }
}

// Stand-in for the AppLovin MAX SDK type com.applovin.mediation.MaxReward (not served by any registry):
// plain value class; the code only passes it through.
package com.applovin.mediation;

public class MaxReward {
    public MaxReward() {
    }
}

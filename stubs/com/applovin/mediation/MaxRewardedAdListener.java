// Stand-in for the AppLovin MAX SDK interface com.applovin.mediation.MaxRewardedAdListener (not served by any
// registry): MaxAdListener plus the reward callback.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}

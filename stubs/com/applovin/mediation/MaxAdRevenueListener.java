// Stand-in for the AppLovin MAX SDK interface com.applovin.mediation.MaxAdRevenueListener (not served by any
// registry): revenue callback.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}

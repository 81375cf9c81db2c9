// Stand-in for the AppLovin MAX SDK interface com.applovin.mediation.MaxAdViewAdListener (not served by any
// registry): MaxAdListener plus the banner expand/collapse callbacks.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}

// Stand-in for the AppLovin MAX SDK class com.applovin.sdk.AppLovinSdkInitializationConfiguration (not served by any
// registry): a value holder built by its Builder.
package com.applovin.sdk;

import com.applovin.mediation.MaxSegmentCollection;

/**
 * Copies the SDK key, the mediation provider and the segment collection from its Builder into
 * package-visible final fields; a value whose setter was never called stays null.
 */
public class AppLovinSdkInitializationConfiguration {
    final String sdkKey;
    final String mediationProvider;
    final MaxSegmentCollection segmentCollection;

    private AppLovinSdkInitializationConfiguration(Builder builder) {
        this.sdkKey = builder.sdkKey;
        this.mediationProvider = builder.mediationProvider;
        this.segmentCollection = builder.segmentCollection;
    }

    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    public static class Builder {
        private final String sdkKey;
        private String mediationProvider;
        private MaxSegmentCollection segmentCollection;

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        public Builder setSegmentCollection(MaxSegmentCollection segmentCollection) {
            this.segmentCollection = segmentCollection;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}

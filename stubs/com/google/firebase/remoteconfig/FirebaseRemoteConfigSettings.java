// Stand-in for the Firebase SDK class com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
// (not served by any registry): the fetch settings, built with its Builder and stored by
// FirebaseRemoteConfig.setConfigSettingsAsync.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;
    private final long fetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
    }

    @Override
    public String toString() {
        return "{minimumFetchIntervalInSeconds=" + minimumFetchIntervalInSeconds
                + ", fetchTimeoutInSeconds=" + fetchTimeoutInSeconds + "}";
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;
        private long fetchTimeoutInSeconds = 60;

        public Builder() {
        }

        /**
         * Negative seconds are stored as given, here and in setFetchTimeoutInSeconds, unlike the
         * Firebase SDK, whose setters throw IllegalArgumentException for them.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            this.fetchTimeoutInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}

// Stand-in for the Firebase SDK type com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (not
// served by any registry): one config value as text, with where it came from
// (0 static default, 1 in-app defaults, 2 remote, as in FirebaseRemoteConfig).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public int getSource() {
        return source;
    }
}

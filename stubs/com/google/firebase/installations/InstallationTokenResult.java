// Stand-in for the Firebase SDK class com.google.firebase.installations.InstallationTokenResult
// (not served by any registry): holds a locally generated auth token and its expiry time.
package com.google.firebase.installations;

public class InstallationTokenResult {
    private final String token;
    private final long expirationTimestamp;

    InstallationTokenResult(String token, long expirationTimestamp) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getToken() {
        return token;
    }

    long getTokenExpirationTimestamp() {
        return expirationTimestamp;
    }
}

// Stand-in for the Firebase SDK class com.google.firebase.installations.FirebaseInstallations (not
// served by any registry): the installation id is generated locally once per process, and auth
// tokens are generated locally too (a new one on forceRefresh); results are completed gms Tasks.
package com.google.firebase.installations;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstallations {
    private static final long TOKEN_LIFETIME_MS = 7L * 24 * 60 * 60 * 1000;
    private static FirebaseInstallations instance;

    private final SecureRandom random = new SecureRandom();
    private final String id = randomString(16);
    private InstallationTokenResult token;

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }

    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis();
        if (forceRefresh || token == null || token.getTokenExpirationTimestamp() <= now) {
            token = new InstallationTokenResult(id + ":" + randomString(32), now + TOKEN_LIFETIME_MS);
        }
        return Tasks.forResult(token);
    }

    private String randomString(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}

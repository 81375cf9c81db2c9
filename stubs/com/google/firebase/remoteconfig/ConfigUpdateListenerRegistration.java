// Stand-in for the Firebase SDK interface
// com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration (not served by any registry):
// returned by FirebaseRemoteConfig.addOnConfigUpdateListener; remove() unregisters the listener.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}

// Stand-in for the Firebase SDK interface com.google.firebase.remoteconfig.ConfigUpdateListener
// (not served by any registry): the realtime update callback that FirebaseRemoteConfig registers.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}

// Stand-in for the Firebase SDK class com.google.firebase.remoteconfig.FirebaseRemoteConfigException
// (not served by any registry): the error a failed fetch (an unreadable console file) reports.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}

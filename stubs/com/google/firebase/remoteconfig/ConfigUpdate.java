// Stand-in for the Firebase SDK class com.google.firebase.remoteconfig.ConfigUpdate (not served by
// any registry): the set of keys a realtime config update changed.
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}

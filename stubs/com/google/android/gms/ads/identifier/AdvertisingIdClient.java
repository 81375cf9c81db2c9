// Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient (not
// served by any registry): as Play services on a device, it makes the advertising id once (a random
// UUID) and keeps it in the context's own preferences, so each later ask on this install gets it.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFERENCES = "play_services_ads_identifier";
    private static final String ID = "id";

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(ID, id).commit();
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}

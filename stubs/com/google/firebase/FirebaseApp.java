// Stand-in for the Firebase SDK class com.google.firebase.FirebaseApp (not served by any registry):
// keeps the application context of the one default app; the other Firebase stand-ins read it.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The apps initialised so far: empty, or the default app. */
    public static synchronized List<FirebaseApp> getApps(Context context) {
        List<FirebaseApp> apps = new ArrayList<>();
        if (defaultApp != null) {
            apps.add(defaultApp);
        }
        return apps;
    }

    /** Creates the default app once, keeping the application context; later calls return it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context app = context.getApplicationContext();
            defaultApp = new FirebaseApp(app != null ? app : context);
        }
        return defaultApp;
    }

    /** Used by the other stand-ins: the default app, or null before initializeApp. */
    public static synchronized FirebaseApp getInstance() {
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}

// Stand-in for com.platinmods.Injection (a third-party injected mod library, not served by any registry):
// Start() does nothing.
package com.platinmods;

import android.content.Context;

public class Injection {
    private Injection() {
    }

    public static void Start(Context context) {
    }
}

package com.galrelix.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen helpers.
 */
public class KSMGAMEScreenUtil {
    /**
     * True when the window's display has a cutout (notch). False for a null activity, or while the
     * decor view has no insets yet.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}

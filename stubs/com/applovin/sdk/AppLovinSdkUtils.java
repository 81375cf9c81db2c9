// Stand-in for the AppLovin MAX SDK class com.applovin.sdk.AppLovinSdkUtils (not served by any registry):
// Fire OS check by manufacturer, dp-to-px by display density, and the Size value class.
package com.applovin.sdk;

import android.content.Context;
import android.os.Build;

public class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    public static boolean isFireOS(Context context) {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }
}

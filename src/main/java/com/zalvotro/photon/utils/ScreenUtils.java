/*
 * Reads display values from the context's resources: the density used to turn dp into px, the
 * width and height in pixels, and the status bar height, looked up by name among the platform's
 * dimension resources.
 */
package com.zalvotro.photon.utils;

import android.content.Context;

public class ScreenUtils {

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height in pixels, or 0 where the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which is what leads to the 0
        // fallback.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

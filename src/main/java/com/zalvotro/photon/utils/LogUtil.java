package com.zalvotro.photon.utils;

import android.util.Log;

/**
 * Logging helpers. The tag is either a String or an object, whose class name is used.
 */
public class LogUtil {

    public static void LOGD(Object tag, String msg) {
        Log.d(tagOf(tag), msg);
    }

    public static void LOGE(Object tag, String msg) {
        Log.e(tagOf(tag), msg);
    }

    private static String tagOf(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }
}

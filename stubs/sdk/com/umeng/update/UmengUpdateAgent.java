/*
 * Stand-in for the Umeng update SDK, which no registry serves: every check finds no update and
 * tells the listener so with status 1.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;
    private static UmengUpdateListener sListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void update(Context context) {
        UmengUpdateListener listener = sListener;
        if (listener != null) {
            listener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }

    /**
     * Never reached: there is no update to show.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}

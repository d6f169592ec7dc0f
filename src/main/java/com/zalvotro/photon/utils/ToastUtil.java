/*
 * Shows toasts from any thread by posting to the main handler and reusing one Toast whose text
 * each call replaces, so rapid calls update a single toast instead of queueing several; nothing is
 * shown while the application context is null.
 */
package com.zalvotro.photon.utils;

import android.widget.Toast;

import com.zalvotro.photon.PhotonApplication;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(final String msg) {
        if (PhotonApplication.getContext()  != null) {
            PhotonApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(PhotonApplication.getContext(), msg, Toast.LENGTH_SHORT);
                    }
                    toast.setText(msg);
                    toast.show();
                }
            });
        }
    }
}

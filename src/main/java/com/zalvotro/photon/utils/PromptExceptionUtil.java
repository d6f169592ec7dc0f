/*
 * Shows a message, then throws the given runtime exception on the main thread so it ends the app
 * unless something catches it.
 */
package com.zalvotro.photon.utils;

import android.app.Activity;
import android.view.View;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.view.customerview.dialog.AlertDialog;

public class PromptExceptionUtil {
    public static void prompt(Activity activity, String msg, final RuntimeException re) {
        new AlertDialog(activity, msg)
                .setPositiveButton("朕知道了,结束程序", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Thrown from the click handler, so the app keeps running until the user
                        // presses the button.
                        throw re;
                    }
                })
                .show();
    }

    public static void prompt(String msg, final RuntimeException re) {
        ToastUtil.showToast(msg + ",程序即将结束");
        // The 3000 ms delay gives the toast time to appear before the exception is thrown.
        PhotonApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                throw re;
            }
        }, 3000);
    }
}

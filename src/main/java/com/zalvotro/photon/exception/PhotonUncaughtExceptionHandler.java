/*
 * Reports any uncaught throwable to Umeng analytics with the application context, then exits the
 * process with status zero.
 */
package com.zalvotro.photon.exception;

import com.zalvotro.photon.PhotonApplication;
import com.umeng.analytics.MobclickAgent;

public class PhotonUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MobclickAgent.reportError(PhotonApplication.getContext(),ex);
        System.exit(0);
    }
}

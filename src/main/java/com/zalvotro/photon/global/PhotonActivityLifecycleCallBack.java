/*
 * Keeps the shared static ActivityConfig.currentActivity in step with resume and pause. The other
 * five callbacks do nothing.
 */
package com.zalvotro.photon.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalvotro.photon.model.ActivityConfig;

/**
 * Keeps ActivityConfig.currentActivity at the activity in front, for the push messages to draw on.
 */
public class PhotonActivityLifecycleCallBack implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityConfig.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clearing only when the field still holds this activity stops a pause from wiping a
        // reference that another activity's resume has already set.
        if (ActivityConfig.currentActivity == activity) {
            ActivityConfig.currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

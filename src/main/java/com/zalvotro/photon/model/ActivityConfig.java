/*
 * One static, mutable Activity reference shared across the whole process.
 */
package com.zalvotro.photon.model;

import android.app.Activity;

public class ActivityConfig {

    public static Activity currentActivity;

}

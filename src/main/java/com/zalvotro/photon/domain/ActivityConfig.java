/*
 * Holds one static, mutable Activity reference that any code can read or replace.
 */
package com.zalvotro.photon.domain;

import android.app.Activity;

public class ActivityConfig {
    public static Activity currentActivity;

}

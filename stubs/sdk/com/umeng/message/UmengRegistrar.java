/*
 * Stand-in for the Umeng push SDK's registrar, which no registry serves: the device is never
 * registered for push, so its registration id is empty.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}

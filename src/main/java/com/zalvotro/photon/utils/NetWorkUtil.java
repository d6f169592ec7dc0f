/*
 * Reports whether the active network is mobile, Wi-Fi or either, with the ConnectivityManager
 * fetched on first call and cached in a static field.
 */
package com.zalvotro.photon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvotro.photon.PhotonApplication;

public class NetWorkUtil {
    private static ConnectivityManager manager = null;

    public enum Type {
        THREEG, WIFI, ALL
    }

    /**
     * 获得网络的连接状态
     *
     * @param type 枚举类型 2g/3g/wifi 或者是 all
     */
    public static boolean isNetworkConnected(Type type) {
        boolean isMobile = false;
        boolean isWifi = false;
        if (manager == null) {
            manager = (ConnectivityManager) PhotonApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Only mobile and Wi-Fi types set a flag; no active network or any other type leaves
            // both false, so every Type returns false.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isMobile = true;
            }
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }
        }
        // ALL falls through to the last branch and accepts either type.
        if (type == Type.THREEG) {
            return isMobile;
        } else if (type == Type.WIFI) {
            return isWifi;
        } else {
            return isMobile || isWifi;
        }
    }
}

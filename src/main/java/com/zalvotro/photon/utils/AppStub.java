/*
 * Wraps one private SharedPreferences file, named by the constructor, for first-time flags and
 * small strings. A flag reads true until saveBooleanStub stores false for it, and a missing string
 * reads as empty; the constants below are the shared keys.
 */
package com.zalvotro.photon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvotro.photon.PhotonApplication;

public class AppStub {
    private SharedPreferences sp;

    public AppStub(String stubName) {
        // Instances built with the same name read and write the same preferences file.
        this.sp = PhotonApplication.getContext().getSharedPreferences(stubName, Context.MODE_PRIVATE);
    }

    public boolean isFirst(String stub) {
        return sp.getBoolean(stub, true);
    }

    /**
     * Only ever writes false; nothing here sets a flag back to true.
     */
    public void saveBooleanStub(String stub) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(stub, false);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following isFirst already sees false.
        editor.apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void saveStringStub(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }


    //----------------------------------常用的key--------------------------------------------------
    /**
     * 是否注册的key
     */
    public final static String REGIST_ID = "photon.regist._id";
    /**
     * 进入习题集里面是否点击了错题本的标示
     */
    public final static String ENTRY_PAPER_LIST = "photon.entry.paper.list";
    /**
     * 进入试卷里面是否点击了错题本的标示
     */
    public final static String ENTRY_PAPER = "photon.entry.paper";
    /**
     * 进入错题本里面是否点击了错题本的标示
     */
    public final static String ENTRY_ERROR_BOOK = "photon.entry.error.book";


    /**
     * 服务器验证是否答案正确
     */
    public final static String CHECK_ANSWER = "photon.check.answer";

    /**
     * 注册的token
     */
    public final static String TOKEN = "photon.token";

    /**
     * 用户注册的id
     */
    public final static String USER_ID = "photon.user.id";

    /**
     * 服务器返回的加密盐
     */
    public final static String SECRET = "photon.passsalt.secret";
    /**
     * 设备id
     */
    public final static String DEVICE_ID = "photon.device.id";
}

/*
 * Loads the city-to-pinyin map once, when the class initializes, and answers lookups from it.
 */
package com.zalvotro.photon.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.exception.PhotonResourceNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 从 cityPinyin.json 中查找城市名对应的拼音
 */
public class PinyinUtil {

    private final static Map S_MAP;

    static {
        try {
            InputStream stream = PhotonApplication.getContext().getAssets().open("cityPinyin.json");
            S_MAP = new Gson().fromJson(new InputStreamReader(stream, "utf-8"), Map.class);
            stream.close();
        } catch (IOException e) {
            // Thrown from a static initializer, this reaches callers wrapped in
            // ExceptionInInitializerError, and later uses of the class fail with
            // NoClassDefFoundError.
            throw new PhotonResourceNotFoundException("cityPinyin.json 无法访问", e);
        }
    }

    public static String getPinyin(String chinese) {
        // Empty or null input gives an empty string; a name not in the file gives null.
        return TextUtils.isEmpty(chinese) ? "" : (String) S_MAP.get(chinese);
    }

}

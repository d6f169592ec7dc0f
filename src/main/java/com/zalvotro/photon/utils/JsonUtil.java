/*
 * Converts between JSON text and objects through one shared Gson instance, plus one org.json field
 * lookup. The map and bean parsers catch every exception and return null, while the stream, list
 * and bean-to-JSON methods let Gson's exceptions reach the caller.
 */
package com.zalvotro.photon.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static Gson s_gson = new Gson();

    /**
     * 将map转换为一个json字符串
     */
    public static String parseMapToJson(Map<?, ?> map) {
        String json = null;
        try {
            json = s_gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 把本地的json数据转换为json bean数据
     */
    public static <T> T parseStreamToBean(InputStream inputStream, Class<T> mClass) {
        // The reader is not closed here, so the caller keeps ownership of the stream and must
        // close it.
        return new Gson().fromJson(new InputStreamReader(inputStream), mClass);
    }

    /**
     * 将json字符串转化为一个bean
     */
    public static <T> T parseJsonToBean(String json, Class<T> mClass) {
        T bean = null;
        try {
            bean = s_gson.fromJson(json, mClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 将json字符串转化为一个map
     */
    public static HashMap<String, Object> parseJsonToMap(String json) {
        // The anonymous TypeToken subclass keeps the generic map type at runtime; Gson reads JSON
        // numbers in the Object values as Double.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        HashMap<String, Object> map = null;
        try {
            map = s_gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 将json字符串转化为一个list
     */
    public static List<?> parseJsonToList(String json, Type type) {
        return s_gson.fromJson(json, type);
    }

    /**
     * 获得 gson的某个字段值
     */
    public static String getFieldValue(String json, String field) {
        if (TextUtils.isEmpty(json)) return null;//入参合法性验证
        // Cheap substring check before parsing; it also matches the name inside values, e.g. json
        // {"a":"b"} with field b passes here, then getString throws below and null is returned.
        if (!json.contains(field)) return "";//该字符串中不包含要要求的字段

        String fieldValue = null;
        try {
            JSONObject obj = new JSONObject(json);
            fieldValue = obj.getString(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fieldValue;
    }

    public static String parseBeanToJson(Object obj) {
        return s_gson.toJson(obj);
    }
}

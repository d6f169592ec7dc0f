/*
 * Global URLs, keys and mutable endpoint state. The static block starts BASE_URL and
 * PHOTON_SHARE_URL at the online values. The two URL builders read those fields at call time, so
 * later changes take effect on the next call.
 */
package com.zalvotro.photon.global;

/**
 * 常量的全局类
 */

public class Constants {

    public static final String PHOTON_ONLINE_SHARE_URL = "https://app.example/";
    public static final String PHOTON_ONLINE_URL = "https://api.app.example/";

    //公司内部预测试地址
    public static String PHOTON_STAGE_URL = "https://stage-api.app.example/";
    public static String PHOTON_STAGE_SHARE_URL = "https://stage-home.app.example/";

    public static final String DEVICE_STUB = "DeviceStub";
    public static final String FIRST_OPEN = "first_stub";
    public static final String WX_APPID = "YOUR_WX_APPID";

    //用户配置文件 保存用户信息
    public static final String USER_CONFIG = "user_config";

    public static String PHOTON_INNER_URL = "http://10.0.0.11:8888/";

    public static String BASE_URL;

    public static String USERAGENT;

    public static String PHOTON_SHARE_URL;
    /**
     * With share base S, getShareUrl("p1", "i2") gives S followed by math/paper/p1/item/i2; a null
     * id becomes the text null.
     */
    public static String getShareUrl (String paper_id, String item_id) {
        return PHOTON_SHARE_URL + "math/paper/" + paper_id + "/item/" + item_id;
    }
    public static String getItemHtml (String item_id) {
        return BASE_URL + "v1.3/math/item/" + item_id + "?format=html";
    }

    static {
        changeBaseURL(PHOTON_ONLINE_URL);
        PHOTON_SHARE_URL = PHOTON_ONLINE_SHARE_URL;
    }

    /**
     * Touches BASE_URL only; PHOTON_SHARE_URL keeps its value.
     */
    public static void changeBaseURL(String base) {
        BASE_URL = base;
    }

}

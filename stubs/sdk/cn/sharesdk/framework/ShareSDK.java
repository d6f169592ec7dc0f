/*
 * Stand-in for ShareSDK, which no registry serves: its platforms act as on a phone without the
 * platform's client app, so nothing is ever shared.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** One platform object per name, as the SDK hands out. */
    public static synchronized Platform getPlatform(String name) {
        if (!PLATFORMS.containsKey(name)) {
            PLATFORMS.put(name, new Platform());
        }
        return PLATFORMS.get(name);
    }

    public static void stopSDK() {
    }
}

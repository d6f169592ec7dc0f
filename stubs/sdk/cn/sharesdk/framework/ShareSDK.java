/*
 * Stand-in for ShareSDK, which no registry serves: its platforms act as on a phone without the
 * platform's client app, so nothing is ever shared.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform();
    }

    public static void stopSDK() {
    }
}

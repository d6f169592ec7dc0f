/*
 * Stand-in for ShareSDK's WeChat Moments platform, which no registry serves: it names the
 * platform for ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

/*
 * Stand-in for the WeChat SDK's request base, which no registry serves: a request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

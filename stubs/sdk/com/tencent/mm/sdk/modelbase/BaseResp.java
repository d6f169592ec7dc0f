/*
 * Stand-in for the WeChat SDK's response base, which no registry serves: WeChat's answer, with
 * its type and error code (0 success, -2 cancelled). The stand-in never makes one.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}

/*
 * Stand-in for the Umeng push SDK's message handler, which no registry serves: the base class
 * ignores custom messages; the app's subclass handles them.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}

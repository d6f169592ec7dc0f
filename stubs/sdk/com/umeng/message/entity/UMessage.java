/*
 * Stand-in for the Umeng push SDK's message, which no registry serves: it carries the custom
 * payload string of a push.
 */
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}

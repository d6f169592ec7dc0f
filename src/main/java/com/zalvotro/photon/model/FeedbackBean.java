/*
 * Public-field record of a uid, content text, a float ctime and an id.
 */
package com.zalvotro.photon.model;

public class FeedbackBean {
    public String uid;
    public String content;
    public float ctime;
    public String _id;

}

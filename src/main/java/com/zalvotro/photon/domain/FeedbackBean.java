/*
 * One feedback record: author uid, creation time as a float, record id and text content.
 */
package com.zalvotro.photon.domain;

public class FeedbackBean {
   public String uid;
   public float ctime;
   public String _id;
   public String content;
}

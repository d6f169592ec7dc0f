/*
 * String key constants gathered in one place. A value stored under one of these keys must be read
 * back with the same constant, and several of the strings match field names used in the data
 * beans.
 */
package com.zalvotro.photon.global;

public class PhotonExtra {

    public static final String PAPERID = "paper_id";
    public static final String PAPERNAME = "paper_name";
    public static final String ITEMTITLE = "item_title";
    public static final String ITEMID = "item_id";
    public static final String EXERCISEID = "exercise_id";
    public static final String KTID = "kt_id";
    //考试key
    public static final String TESTID = "test_id";

    public static final String QRCONTENT = "qr_content";

    //推送消息的链接地址
    public static final String PUSH_MESSAGE_URL = "msg_url";

    public static final String WIKINAME = "wiki_name";

    public static final String ITEMLOG = "item_log";


}

package com.zalvotro.photon.model;

/**
 * An item; link is the address of its HTML page.
 */
public class ItemInfoBean {
    private String link;

    public String getLink() {
        return link;
    }
}

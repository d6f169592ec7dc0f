package com.zalvotro.photon.model.push;

/**
 * The data of a "startup_ad" push. open_type 1 opens link_url in the app, 2 in the browser.
 */
public class ADData {
    private String image_url;
    private String btn_title;
    private String link_url;
    private int open_type;

    public String getImage_url() {
        return image_url;
    }

    public String getBtn_title() {
        return btn_title;
    }

    public String getLink_url() {
        return link_url;
    }

    public int getOpen_type() {
        return open_type;
    }
}

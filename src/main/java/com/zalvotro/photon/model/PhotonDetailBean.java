package com.zalvotro.photon.model;

import java.util.List;

/**
 * The photon history. The server names the list "result".
 */
public class PhotonDetailBean {
    private List<PhotonItem> result;

    public List<PhotonItem> getResult() {
        return result;
    }

    /**
     * One change of the balance; ctime is in seconds.
     */
    public static class PhotonItem {
        private Integer change;
        private String text;
        private Double ctime;

        public Integer getChange() {
            return change;
        }

        public String getText() {
            return text;
        }

        public Double getCtime() {
            return ctime;
        }
    }
}

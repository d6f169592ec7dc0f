package com.zalvotro.photon.model;

import java.util.List;

/**
 * One part of a paper: its type and its items in order.
 */
public class PaperPartBean {
    private int type;
    private List<PaperItemBean> items;

    public int getType() {
        return type;
    }

    public List<PaperItemBean> getItems() {
        return items;
    }

    /**
     * An item of the part with the full score of each sub-question.
     */
    public static class PaperItemBean {
        private String item_id;
        private List<Integer> qscores;

        public String getItem_id() {
            return item_id;
        }

        public List<Integer> getQscores() {
            return qscores;
        }
    }
}

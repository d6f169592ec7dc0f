package com.zalvotro.photon.model;

import java.util.List;

/**
 * One check of a paper. item_logs follow the paper's items in parts order; report_id is set once
 * the test is finished.
 */
public class TestBean {
    private String _id;
    private String report_id;
    private List<ItemLog> item_logs;

    public String get_id() {
        return _id;
    }

    public String getReport_id() {
        return report_id;
    }

    public List<ItemLog> getItem_logs() {
        return item_logs;
    }

    /**
     * The user's log of one item. result 1 means fully right, anything else counts as an error.
     */
    public static class ItemLog {
        private String _id;
        private String item_id;
        private String paper_name;
        private float result;
        private boolean starred;

        public String get_id() {
            return _id;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getPaper_name() {
            return paper_name;
        }

        public float getResult() {
            return result;
        }

        public boolean isStarred() {
            return starred;
        }

        public void setStarred(boolean starred) {
            this.starred = starred;
        }
    }
}

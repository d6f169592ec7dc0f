/*
 * Holds the dashboard payload. stats carries point and score totals with their deltas, while
 * recommendations and whereabouts are each a Details that groups an ItemLog, a Paper and a Wiki.
 */
package com.zalvotro.photon.domain;

public class DashboardBean {
    public static class Wiki {
        /**
         * String fields start as an empty string rather than null, so a Wiki, ItemLog or Paper
         * whose values were never set still reads as empty.
         */
        public String name = "";
        public String item_log_id = "";
        public String test_id = "";
        public String paper_id = "";
        public String paper_name = "";
        public String title = "";
        public int index;
    }

    public static class ItemLog {
        public String _id = "";
        public String test_id = "";
        public String paper_id = "";
        public String paper_name = "";
        public int index;
    }

    public static class Paper {
        public String _id = "";
        public String name = "";
    }

    public static class Details {
        public ItemLog item_log;
        public Paper paper;
        public Wiki wiki;
    }

    public static class Stats {
        public int photon_point;
        public float avg_score;
        public float avg_total_score;
        public float avg_score_delta;
        public int photon_point_delta;
        public int item_log_delta;
        public int item_log_count;
        public float last_test_score;
        public int last_test_total_score;
    }

    public Details recommendations;
    public Details whereabouts;
    public Stats stats;
}

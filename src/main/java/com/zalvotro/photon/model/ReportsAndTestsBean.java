package com.zalvotro.photon.model;

import java.util.List;

/**
 * A row of ReportAndTestListAdapter: a report, or a test with its error item logs. Times are in
 * seconds.
 */
public class ReportsAndTestsBean {

    public static class Report {
        private String paper_name;
        private float difficulty;
        private float score;
        private float total_score;
        private double end_time;
        private List<String> error_item_log_ids;

        public String getPaper_name() {
            return paper_name;
        }

        public float getDifficulty() {
            return difficulty;
        }

        public float getScore() {
            return score;
        }

        public float getTotal_score() {
            return total_score;
        }

        public double getEnd_time() {
            return end_time;
        }

        public List<String> getError_item_log_ids() {
            return error_item_log_ids;
        }
    }
}

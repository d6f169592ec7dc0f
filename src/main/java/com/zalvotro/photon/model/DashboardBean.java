/*
 * Dashboard data in three parts: two Details groups, whereabouts and recommendations, each
 * pointing at a paper, an item log and a wiki, plus a Stats block of counts, points and scores.
 * The string getters turn these into display text, and the nested classes' toString methods choose
 * which field is shown.
 */
package com.zalvotro.photon.model;

public class DashboardBean {
    public Details whereabouts;
    public Details recommendations;
    public Stats stats;
    /**
     * Empty constructor; every object field starts null until set.
     */
    public DashboardBean(){
    }
    public static class Stats {
        public int item_log_count;
        public int item_log_delta;
        public int photon_point;
        public int photon_point_delta;
        public float last_test_score;
        public int last_test_total_score;
        public float avg_score;
        public float avg_score_delta;
        public float avg_total_score;

        /**
         * String.valueOf of an int, so 12 becomes "12" and the result is never null.
         */
        public String getPhoton_point() {
            return String.valueOf(photon_point);
        }
        public String getPhoton_point_delta() {
            return String.valueOf(photon_point_delta);
        }
        /**
         * Uses the default locale; with last_test_score 87.5 and last_test_total_score 150 it
         * yields "87.5 / 150", the float rounded to one decimal.
         */
        public String getLast_score() {
            return String.format("%.1f / %d", last_test_score, last_test_total_score);
        }
    }
    public static class Details {
        public Paper paper;
        public ItemLog item_log;
        public Wiki wiki;

        /**
         * Returns null when the part is absent, otherwise its toString: the paper name, the item
         * log paper_name or the wiki title.
         */
        public String getPaper() {
            return paper == null ? null : paper.toString();
        }
        public String getItem_log() {
            return item_log == null ? null : item_log.toString();
        }
        public String getWiki() {
            return wiki == null ? null : wiki.toString();
        }
    }
    public void setWhereabouts(Details whereabouts) {
        this.whereabouts = whereabouts;
    }
    public void setRecommendations(Details recommendations) {
        this.recommendations = recommendations;
    }
    public Details getWhereabouts() {
        return whereabouts;
    }
    public Details getRecommendations() {
        return recommendations;
    }

    /**
     * Uses the same format as Stats.getLast_score(). It throws NullPointerException when stats is
     * null.
     */
    public String getLastScore() {
        return String.format("%.1f / %d", stats.last_test_score, stats.last_test_total_score);
    }

    /**
     * Reads stats without a null check, like getLastScore.
     */
    public String getPhoton() {
        return String.valueOf(stats.photon_point);
    }

    /**
     * Copies only the two Details references from the other bean; stats stays as it was, and the
     * Details objects are shared, not copied.
     */
    public void clone(DashboardBean clone) {
        setWhereabouts(clone.whereabouts);
        setRecommendations(clone.recommendations);
    }
    public static class Paper {
        public String _id;
        public String name;
        @Override
        public String toString() {
            return name;
        }
    }
    public static class ItemLog {
        public String _id;
        public String paper_id;
        public String paper_name;
        public String test_id;
        public int index;
        @Override
        public String toString() {
            return paper_name;
        }
    }
    public static class Wiki {
        public String item_log_id;
        public String paper_id;
        public int index;
        public String test_id;
        public String title;
        public String paper_name;
        public String name;
        @Override
        public String toString() {
            return title;
        }
    }
}

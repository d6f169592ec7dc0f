/*
 * Read-only holder for a list of test reports: every field is private with only a getter, so
 * nothing here sets values. Each Report carries ids, scores, timing, an error count and item log
 * ids.
 */
package com.zalvotro.photon.domain;

import java.util.List;

public class ReportsBean {

  /**
   * Returned as the stored list itself, not a copy; null when never assigned.
   */
  private List<Report> results;

  public List<Report> getResults() {
    return results;
  }

  /**
   * Non-static inner class, so each Report instance is tied to an enclosing ReportsBean.
   */
  public class Report {

    private String uid;
    private String _id;
    private float score;
    private float total_score;
    private double ctime;
    private String test_id;
    private String paper_id;
    private String paper_name;
    private String json;
    private double start_time;
    private double end_time;
    private int error_count;
    private String link;
    /**
     * List of id strings, returned without copying.
     */
    private List<String> item_log_ids;
    private float difficulty;


    public String get_id() {
      return _id;
    }

    public String getPaper_id() {
      return paper_id;
    }

    public String getUid() {
      return uid;
    }

    public String getTest_id() {
      return test_id;
    }

    public double getCtime() {
      return ctime;
    }

    public float getTotal_score() {
      return total_score;
    }

    public int getError_count() {
      return error_count;
    }

    public String getJson() {
      return json;
    }

    public String getLink() {
      return link;
    }

    public String getPaper_name() {
      return paper_name;
    }

    public double getStart_time() {
      return start_time;
    }

    public double getEnd_time() {
      return end_time;
    }

    public List<String> getItem_log_ids() {
      return item_log_ids;
    }

    public float getScore() {
      return score;
    }

    public float getDifficulty() {
      return difficulty;
    }
  }
}

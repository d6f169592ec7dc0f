package com.zalvotro.photon.domain;

import java.util.List;

/**
 * The user's finished tests, for the error book by paper.
 */
public class TestsBean {
  private List<TestItem> results;

  public List<TestItem> getResults() {
    return results;
  }

  /**
   * One finished test. end_time is in seconds; error_item_log_ids are its logs with result != 1.
   */
  public static class TestItem {
    private String _id;
    private String paper_name;
    private float difficulty;
    private float score;
    private float total_score;
    private double end_time;
    private List<String> error_item_log_ids;

    public String get_id() {
      return _id;
    }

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

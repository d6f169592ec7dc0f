package com.zalvotro.photon.domain;

import com.zalvotro.photon.model.ReportsAndTestsBean;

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
   * One finished test: a report row with its id. error_item_log_ids are its logs with result != 1.
   */
  public static class TestItem extends ReportsAndTestsBean.Report {
    private String _id;

    public String get_id() {
      return _id;
    }
  }
}

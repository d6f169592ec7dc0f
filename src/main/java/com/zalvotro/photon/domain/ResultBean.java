package com.zalvotro.photon.domain;

import java.util.List;

/**
 * A reply that wraps its list in "results".
 */
public class ResultBean<T> {
  private List<T> results;

  public List<T> getResults() {
    return results;
  }
}

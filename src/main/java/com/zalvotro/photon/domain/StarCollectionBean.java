/*
 * One page of starred items: total, page size and page number describe the paging, and results
 * holds the StarBean entries. Each entry has its ids, paper name, per-question scores and results,
 * a note, flags and timestamps. All fields are private and can only be read.
 */
package com.zalvotro.photon.domain;

import java.util.List;

public class StarCollectionBean {

  /**
   * Plain counts; the class does not relate them to the size of results.
   */
  private int total;
  private int page_size;
  private int page_no;
  private List<StarBean> results;

  public int getTotal() {
    return total;
  }

  public int getPage_size() {
    return page_size;
  }

  public int getPage_no() {
    return page_no;
  }

  public List<StarBean> getResults() {
    return results;
  }

  /**
   * Non-static inner class, so an instance needs an enclosing StarCollectionBean.
   */
  public class StarBean {

    private String uid;
    private String _id;
    private String test_id;
    private String paper_name;
    private String item_id;
    /**
     * Lists of boxed Float, so entries can be null, and unboxing a null one throws.
     */
    private List<Float> qscores;
    private List<Float> qresults;
    private float result;
    private String note;
    private String ans_imgs;
    private boolean starred;
    private int status;
    private int item_index;
    private double ctime;
    private double mtime;
    private double starred_time;


    public String get_id() {
      return _id;
    }

    public String getUid() {
      return uid;
    }

    public String getTest_id() {
      return test_id;
    }

    public String getPaper_name() {
      return paper_name;
    }

    public String getItem_id() {
      return item_id;
    }

    public List<Float> getQscores() {
      return qscores;
    }

    public List<Float> getQresults() {
      return qresults;
    }

    public float getResult() {
      return result;
    }

    public String getNote() {
      return note;
    }

    public String getAns_imgs() {
      return ans_imgs;
    }

    /**
     * Boolean field read through an is-prefixed getter.
     */
    public boolean isStarred() {
      return starred;
    }

    public int getStatus() {
      return status;
    }

    public double getCtime() {
      return ctime;
    }

    public double getMtime() {
      return mtime;
    }

    public double getStarred_time() {
      return starred_time;
    }

    public int getItem_index() {
      return item_index;
    }
  }
}

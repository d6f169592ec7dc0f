/*
 * Read-only holder for an id, link and ref_title, plus a nested Data record with type, subtype and
 * qcount.
 */
package com.zalvotro.photon.domain;

public class TargetTestBean {

  private Data data;
  private String _id; private String link; private String ref_title;

  public Data getData() {
    return data;
  }

  public String get_id() {
    return _id;
  }


  public String getLink() {
    return link;
  }

  public String getRef_title() {
    return ref_title;
  }

  /**
   * Package-private inner class.
   */
  class Data {
    private int type;
    private int subtype;
    private int qcount;

    public int getType() {
      return type;
    }

    public int getSubtype() {
      return subtype;
    }

    public int getQcount() {
      return qcount;
    }
  }
}

/*
 * Pairs an amenity id with a sequence number, both Strings; only the sequence number has a setter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAmenities implements Serializable {

  private String aminity_id;
  private String seqNo;

  public String getAminity_id() {
    return aminity_id;
  }

  public String getSeqNo() {
    return seqNo;
  }

  public void setSeqNo(String seqNo) {
    this.seqNo = seqNo;
  }
}

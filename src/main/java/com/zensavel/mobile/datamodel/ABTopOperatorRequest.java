/*
 * Request for top operators between a source and a destination. Each end has a name field and an
 * id field, plus there is a user id; all are plain Strings with a getter and a setter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTopOperatorRequest implements Serializable {

  /**
   * No constructor sets these fields, so any field left unset stays null.
   */
  private String dest;
  private String dest_id;
  private String src;
  private String src_id;
  private String userid;

  public String getDest() {
    return dest;
  }

  public void setDest(String dest) {
    this.dest = dest;
  }

  public String getDest_id() {
    return dest_id;
  }

  public void setDest_id(String dest_id) {
    this.dest_id = dest_id;
  }

  public String getSrc() {
    return src;
  }

  public void setSrc(String src) {
    this.src = src;
  }

  public String getSrc_id() {
    return src_id;
  }

  public void setSrc_id(String src_id) {
    this.src_id = src_id;
  }

  public String getUserid() {
    return userid;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }
}

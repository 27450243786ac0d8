/*
 * One top-operator entry: item id, operator id, a score, a seat type and a bind status, all
 * Strings.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABTopOperatorList implements Serializable {

  private String bindStatus;
  private String item_id;
  private String operator_id;
  private String score;
  private String seat_type;

  public String getBindStatus() {
    return bindStatus;
  }

  /**
   * Only bindStatus can be changed after creation; the other four fields have getters only.
   */
  public void setBindStatus(String bindStatus) {
    this.bindStatus = bindStatus;
  }

  public String getItem_id() {
    return item_id;
  }

  public String getOperator_id() {
    return operator_id;
  }

  public String getScore() {
    return score;
  }

  public String getSeat_type() {
    return seat_type;
  }
}

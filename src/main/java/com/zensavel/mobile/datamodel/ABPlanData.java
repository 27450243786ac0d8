/*
 * Serializable plan description: name, amount, validity and description, all Strings. The
 * four-argument constructor sets all of them. The empty constructor leaves every field null, and
 * with no setters only deserialization can fill them later.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPlanData implements Serializable {

  private String planName;
  private String planAmount;
  private String planValidity;
  private String planDescription;

  public ABPlanData() {
  }

  public ABPlanData(String planName, String planAmount, String planValidity, String planDescription) {
    this.planName = planName;
    this.planAmount = planAmount;
    this.planValidity = planValidity;
    this.planDescription = planDescription;
  }

  public String getPlanName() {
    return planName;
  }

  public String getPlanAmount() {
    return planAmount;
  }

  public String getPlanValidity() {
    return planValidity;
  }

  public String getPlanDescription() {
    return planDescription;
  }
}

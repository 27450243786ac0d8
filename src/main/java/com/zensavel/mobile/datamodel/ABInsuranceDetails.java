/*
 * Describes one insurance option through read-only fields: amount, title, text, subText, note,
 * image, path, type, ID, sequence list, and flags such as autoSelect and isPrimeInsurance. All are
 * strings except insuranceInfo. None is parsed or checked here, and an absent value reads as null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABInsuranceDetails implements Serializable {

  private String amount;
  private String autoSelect;
  private String insuranceID;
  private String insuranceImg;
  /**
   * Typed as Object, so its runtime shape depends on what filled it, and callers must check its
   * type before casting. ABInsuranceDetailsSugarRecord stores the field of the same name as a
   * String.
   */
  private Object insuranceInfo;
  private String insuranceNote;
  private String insurancePath;
  private String insuranceText;
  private String insuranceTitle;
  private String insuranceType;
  private String isPrimeInsurance;
  private String seqList;
  private String subText;
  private String text;

  public String getAmount() {
    return amount;
  }

  public String getAutoSelect() {
    return autoSelect;
  }

  public String getInsuranceID() {
    return insuranceID;
  }

  public String getInsuranceImg() {
    return insuranceImg;
  }

  public Object getInsuranceInfo() {
    return insuranceInfo;
  }

  public String getInsuranceNote() {
    return insuranceNote;
  }

  public String getInsurancePath() {
    return insurancePath;
  }

  public String getInsuranceText() {
    return insuranceText;
  }

  public String getInsuranceTitle() {
    return insuranceTitle;
  }

  public String getInsuranceType() {
    return insuranceType;
  }

  public String getIsPrimeInsurance() {
    return isPrimeInsurance;
  }

  public String getSeqList() {
    return seqList;
  }

  public String getSubText() {
    return subText;
  }

  public String getText() {
    return text;
  }
}

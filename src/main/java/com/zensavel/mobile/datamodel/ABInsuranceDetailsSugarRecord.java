/*
 * Mirrors the fields of ABInsuranceDetails as a persistable record. It extends SugarRecord from
 * the com.orm library, which maps an instance's fields to a database table. The class offers only
 * setters, so a caller copies values in one by one before calling save.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

public class ABInsuranceDetailsSugarRecord extends SugarRecord implements Serializable {

  private String amount;
  private String autoSelect;
  private String insuranceID;
  private String insuranceImg;
  /**
   * A String here, whereas ABInsuranceDetails holds insuranceInfo as Object, so copying it across
   * needs a conversion to text first.
   */
  private String insuranceInfo;
  private String insuranceNote;
  private String insurancePath;
  private String insuranceText;
  private String insuranceTitle;
  private String insuranceType;
  private String isPrimeInsurance;
  private String seqList;
  private String subText;
  private String text;

  /**
   * An explicit no-argument constructor. SugarRecord builds instances this way when it loads rows,
   * so it must stay if other constructors are ever added.
   */
  public ABInsuranceDetailsSugarRecord() {
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setAutoSelect(String autoSelect) {
    this.autoSelect = autoSelect;
  }

  public void setInsuranceID(String insuranceID) {
    this.insuranceID = insuranceID;
  }

  public void setInsuranceImg(String insuranceImg) {
    this.insuranceImg = insuranceImg;
  }

  public void setInsuranceInfo(String insuranceInfo) {
    this.insuranceInfo = insuranceInfo;
  }

  public void setInsuranceNote(String insuranceNote) {
    this.insuranceNote = insuranceNote;
  }

  public void setInsurancePath(String insurancePath) {
    this.insurancePath = insurancePath;
  }

  public void setInsuranceText(String insuranceText) {
    this.insuranceText = insuranceText;
  }

  public void setInsuranceTitle(String insuranceTitle) {
    this.insuranceTitle = insuranceTitle;
  }

  public void setInsuranceType(String insuranceType) {
    this.insuranceType = insuranceType;
  }

  public void setIsPrimeInsurance(String isPrimeInsurance) {
    this.isPrimeInsurance = isPrimeInsurance;
  }

  public void setSeqList(String seqList) {
    this.seqList = seqList;
  }

  public void setSubText(String subText) {
    this.subText = subText;
  }

  public void setText(String text) {
    this.text = text;
  }
}

/*
 * Describes an information overlay or message block. String fields hold colours, design type,
 * gender, seat number, titles and descriptions, and two string lists hold infoList and
 * messageSubTitle. Every field has a plain getter and setter, so a caller can build or adjust an
 * instance in any order. Nothing checks the colour strings or the design type values.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABInfoOverlayResponse implements Serializable {

  private String bgColor;
  private String designType;
  private String gender;
  private String infoDesc;
  /**
   * The list setters store the given reference without copying, so edits to the caller's list show
   * through the getters, and edits through the getters show in the caller's list.
   */
  private ArrayList<String> infoList;
  /**
   * The field and its accessors use the spelling infoTilte, so any mapping by field name must use
   * that spelling too.
   */
  private String infoTilte;
  private ArrayList<String> messageSubTitle;
  private String messageTitle;
  private String messageType;
  private String seatNo;
  private String textColor;

  public String getBgColor() {
    return bgColor;
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public String getDesignType() {
    return designType;
  }

  public void setDesignType(String designType) {
    this.designType = designType;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getInfoDesc() {
    return infoDesc;
  }

  public void setInfoDesc(String infoDesc) {
    this.infoDesc = infoDesc;
  }

  public ArrayList<String> getInfoList() {
    return infoList;
  }

  public void setInfoList(ArrayList<String> infoList) {
    this.infoList = infoList;
  }

  public String getInfoTilte() {
    return infoTilte;
  }

  public void setInfoTilte(String infoTilte) {
    this.infoTilte = infoTilte;
  }

  public ArrayList<String> getMessageSubTitle() {
    return messageSubTitle;
  }

  public void setMessageSubTitle(ArrayList<String> messageSubTitle) {
    this.messageSubTitle = messageSubTitle;
  }

  public String getMessageTitle() {
    return messageTitle;
  }

  public void setMessageTitle(String messageTitle) {
    this.messageTitle = messageTitle;
  }

  public String getMessageType() {
    return messageType;
  }

  public void setMessageType(String messageType) {
    this.messageType = messageType;
  }

  public String getSeatNo() {
    return seatNo;
  }

  public void setSeatNo(String seatNo) {
    this.seatNo = seatNo;
  }

  public String getTextColor() {
    return textColor;
  }

  public void setTextColor(String textColor) {
    this.textColor = textColor;
  }
}

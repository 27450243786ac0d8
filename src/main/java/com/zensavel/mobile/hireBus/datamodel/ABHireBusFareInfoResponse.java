package com.zensavel.mobile.hireBus.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

/** The server's reply to a hire-bus request, kept on the device (islogin "1" = made while logged in). */
public class ABHireBusFareInfoResponse extends SugarRecord implements Serializable {

  private String islogin;
  private String status;
  private String message;

  public ABHireBusFareInfoResponse() {
  }

  public String getIslogin() {
    return islogin;
  }

  public void setIslogin(String islogin) {
    this.islogin = islogin;
  }

  public String getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }
}

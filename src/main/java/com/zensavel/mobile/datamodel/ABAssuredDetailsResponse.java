/*
 * Five String fields and one ABAssuredFAQ, exposed through getters only; nothing in the class
 * assigns them, so each stays null unless deserialization fills it.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAssuredDetailsResponse implements Serializable {

  private String assuredBenifitsImg;
  private ABAssuredFAQ faqs;
  private String message;
  private String status;
  private String temsUrl;
  private String tnc;

  public String getAssuredBenifitsImg() {
    return assuredBenifitsImg;
  }

  public ABAssuredFAQ getFaqs() {
    return faqs;
  }

  public String getMessage() {
    return message;
  }

  public String getStatus() {
    return status;
  }

  public String getTemsUrl() {
    return temsUrl;
  }

  public String getTnc() {
    return tnc;
  }
}

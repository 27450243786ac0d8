/*
 * Payment error text: one title over a list of subtitle lines. Both are read-only and stay null
 * until filled.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class PaymentErrorMessageModel implements Serializable {

  private List<String> messageSubTitle;
  private String messageTitle;

  public List<String> getMessageSubTitle() {
    return messageSubTitle;
  }

  public String getMessageTitle() {
    return messageTitle;
  }
}

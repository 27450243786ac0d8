/*
 * Serializable list of per-gateway eligibility entries, each pairing a pg string with a status
 * string; only deserialization fills them.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABQuickWalletEligibleResponse implements Serializable {

  private ArrayList<PaymentEligibility> paymentEligibilities;

  public ArrayList<PaymentEligibility> getPaymentEligibilities() {
    return paymentEligibilities;
  }

  public static class PaymentEligibility implements Serializable {
    private String pg;
    private String status;

    public String getPg() {
      return pg;
    }

    public String getStatus() {
      return status;
    }
  }
}

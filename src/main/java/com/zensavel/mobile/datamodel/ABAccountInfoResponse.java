/*
 * A status string plus a nested user record of five String fields, exposed through getters only;
 * no method here assigns a field, so values come from deserialization or stay null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABAccountInfoResponse implements Serializable {

  private String status;
  private UserInfo userInfo;

  public String getStatus() {
    return status;
  }

  public UserInfo getUserInfo() {
    return userInfo;
  }

  /**
   * Static and Serializable, so it is serialized along with its parent object.
   */
  public static class UserInfo implements Serializable {
    private String accountId;
    private String name;
    private String email;
    private String mobile;
    private String referral_code;

    public String getAccountId() {
      return accountId;
    }

    public String getName() {
      return name;
    }

    public String getEmail() {
      return email;
    }

    public String getMobile() {
      return mobile;
    }

    public String getReferral_code() {
      return referral_code;
    }
  }
}

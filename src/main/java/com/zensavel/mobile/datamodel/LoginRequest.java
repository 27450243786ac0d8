/*
 * Collects the values sent for a login: either a mobile number with an optional referral code, or
 * a profile-based login with password, email and profile details, plus device and tracking tokens.
 * Each constructor fills one of these groups and leaves the rest null, and setters fill individual
 * fields afterwards. Java serialization drops the transient imei and version.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class LoginRequest implements Serializable {
    private String mobile;
    private String referralCode;

    /**
     * Marked transient, so Java serialization skips imei and version and a deserialized copy has
     * them null. Neither field has a getter.
     */
    private transient String imei;
    /**
     * Set only through setPushToken; no constructor assigns it.
     */
    private String pushToken;
    private transient String version;
    private String prd;

    /**
     * LoginPassword, EmailID and prd have setters but no getters in this class.
     */
    private String LoginPassword;
    private String EmailID;
    private String loginType;
    private String profileID;
    private String profileEmail;
    private String profileFirstName;
    private String profileLastName;
    private String profileDOB;
    private String profilGender;
    /**
     * Only the fourteen-argument constructor assigns parseDeviceToken; no setter or getter touches
     * it.
     */
    private String parseDeviceToken;
    private String deviceToken;

    private String cleverTapUserId;
    private String controlGroup;

    private String idToken;

    public LoginRequest() {}

    /**
     * Mobile-only login, so referralCode and every profile field stay null.
     */
    public LoginRequest(String mobile) {
        this.mobile = mobile;
    }
    /**
     * Mobile login with the referral code taken from ref_code.
     */
    public LoginRequest(String mobile, String ref_code) {
        this.mobile = mobile;
        this.referralCode = ref_code;
    }
    /**
     * Profile login. All fourteen arguments are Strings, so position matters: parseDeviceToken is
     * eleventh, and device_Token is last and is stored in deviceToken. mobile, referralCode,
     * pushToken, cleverTapUserId, controlGroup and idToken stay null.
     */
    public LoginRequest(String loginPassword, String emailID, String loginType, String profileID, String profileEmail, String profileFirstName, String profileLastName, String profileDOB, String profilGender, String imei, String parseDeviceToken, String version, String prd, String device_Token) {
        LoginPassword = loginPassword;
        EmailID = emailID;
        this.loginType = loginType;
        this.profileID = profileID;
        this.profileEmail = profileEmail;
        this.profileFirstName = profileFirstName;
        this.profileLastName = profileLastName;
        this.profileDOB = profileDOB;
        this.profilGender = profilGender;
        this.imei = imei;
        this.parseDeviceToken = parseDeviceToken;
        this.version = version;
        this.prd = prd;
        this.deviceToken = device_Token;
    }


    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getPushToken() {
        return pushToken;
    }
    /**
     * The parameter is named parseDeviceToken, but the value is written to pushToken and the
     * parseDeviceToken field is left unchanged.
     */
    public void setPushToken(String parseDeviceToken) {
        this.pushToken = parseDeviceToken;
    }
    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setLoginPassword(String LoginPassword) {
        this.LoginPassword = LoginPassword;
    }
    public void setEmailID(String EmailID) {
        this.EmailID = EmailID;
    }
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }
    public void setProfileEmail(String profileEmail) {
        this.profileEmail = profileEmail;
    }
    public void setProfileFirstName(String profileFirstName) {
        this.profileFirstName = profileFirstName;
    }
    public void setProfileLastName(String profileLastName) {
        this.profileLastName = profileLastName;
    }
    public void setProfileDOB(String profileDOB) {
        this.profileDOB = profileDOB;
    }
    public void setProfilGender(String profilGender) {
        this.profilGender = profilGender;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getLoginType() {
        return loginType;
    }
    public String getProfileID() {
        return profileID;
    }
    public String getProfileEmail() {
        return profileEmail;
    }
    public String getProfileFirstName() {
        return profileFirstName;
    }
    public String getProfileLastName() {
        return profileLastName;
    }
    public String getProfileDOB() {
        return profileDOB;
    }
    public String getProfilGender() {
        return profilGender;
    }
}

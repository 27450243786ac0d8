/*
 * Serializable payment request for a seat booking: service key, boarding and dropping point ids,
 * mobile and email, an optional coupon, the passenger list, per-seat fares and payment mode. For a
 * round trip a second ABPaymentRequest is nested in rtn, so one object describes both legs. A
 * serializer walks down this chain until it meets a null rtn.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABPaymentRequest implements Serializable {

    private String serviceKey;
    private String boardingPointId;
    private String droppingPointId;
    private String mobile;
    private String email;
    private String couponCode;
    /**
     * getPassengers returns this list itself, so adding to it after setPassengers changes the
     * request that is sent.
     */
    private ArrayList<ABPassengerDetail> passengers;
    /** Comma-separated fare of each selected seat, e.g. "450,500". */
    private String selectedSeatFares;
    /**
     * selectedSeatFares and paymentMode have getters but no setters, so only deserialization or
     * reflection fills them.
     */
    private String paymentMode;
    /** The return leg's request of a round trip. */
    private ABPaymentRequest rtn;

    public String getSelectedSeatFares() {
        return selectedSeatFares;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public ABPaymentRequest getRtn() {
        return rtn;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getBoardingPointId() {
        return boardingPointId;
    }

    public void setBoardingPointId(String boardingPointId) {
        this.boardingPointId = boardingPointId;
    }

    public String getDroppingPointId() {
        return droppingPointId;
    }

    public void setDroppingPointId(String droppingPointId) {
        this.droppingPointId = droppingPointId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public ArrayList<ABPassengerDetail> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<ABPassengerDetail> passengers) {
        this.passengers = passengers;
    }

    public void setRtn(ABPaymentRequest rtn) {
        this.rtn = rtn;
    }
}

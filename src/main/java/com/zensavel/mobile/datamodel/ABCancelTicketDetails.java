/*
 * Holds the data for one booked bus ticket being cancelled: fares, charges, times, places,
 * operator and refund details, nearly all as Strings. Twenty-one fields are filled only by the
 * long constructor and have getters but no setters, while every other field starts null and is
 * filled only through its own setter. No method computes or checks anything, so callers must parse
 * the amount, flag and time strings themselves and handle null for anything never set.
 * Implementing Serializable lets a whole instance be written and read with Java serialization,
 * which requires every field's runtime value to be serializable too.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABCancelTicketDetails implements Serializable {

    /**
     * Amounts and charges such as this are kept as text, and nothing here parses or validates
     * them, so malformed text reaches callers unchanged.
     */
    private String cancellationcharges;
    private String ticketnumber;
    private String operatorname;
    private String source_name;
    private String dest_name;
    private String Journey_Date;
    private String reportingTime;
    private String boarding_time;
    private String Bus_Start_Time;
    private String Adult_Seats;
    private String Collect_amt;
    private String Discount_Amt;
    private String Service_Tax_Amount;
    private String Original_Amount;
    private String insuranceAmt;
    private String Name;
    private String abhibuscharges;
    private String abhicash;
    private String layouttype;
    private String Boarding_Place_Name;
    /**
     * This lowercase landmark is set only by the constructor and read through getLandMark; it is a
     * different field from Landmark below.
     */
    private String landmark;
    /**
     * operatorPnr and busPartnerPnr are separate fields with separate setters, so setting one
     * leaves the other unchanged.
     */
    private String operatorPnr;
    /**
     * totalAmount is its own field, set only through setTotalAmount; nothing here sums
     * Original_Amount, Service_Tax_Amount or any other part into it.
     */
    private String totalAmount;
    /**
     * Flags such as this are Strings, not booleans, so code reading them must compare text and
     * treat null as not set.
     */
    private String isAssuredOpted;

    private String isFcOpted;

    private String busType;

    private String boardingDateTime;

    private String droppingDateTime;

    private String serviceNumber;

    private String busPartnerPnr;

    private String expiryTimeForFcAssured;

    /**
     * Differs from landmark only by case: it is filled only through setLandmark and read through
     * getLandmark, so the two getters can return different values for the same ticket.
     */
    private String Landmark;

    private String reasonForNotAllowedCancellation;

    /**
     * The TwfFormat times are separate fields from boarding_time, Bus_Start_Time and
     * reportingTime, so setting one does not update the other.
     */
    private String boardingTimeTwfFormat;

    private String busStartTimeTwfFormat;

    private String reportingTimeTwfFormat;

    private String droppingPlace;

    private String droppingLandmark;

    private String assuredCancelAmount;

    /**
     * Stored and returned by reference, so changes a caller makes to the list after
     * setFarePaymentSources or getFarePaymentSources are visible through this object.
     */
    private ArrayList<FarePaymentSourcesResponse> farePaymentSources;

    /**
     * Exposed as getaBRefundTermsInfo and setaBRefundTermsInfo, names that differ from the
     * field's.
     */
    private ABRefundTermsInfo refundTermsInfo;

    /**
     * Spelled ttdDharshanSlotInfo here but exposed as getTtdDarshanSlotInfo and
     * setTtdDarshanSlotInfo.
     */
    private TTDDarshanSlotInfo ttdDharshanSlotInfo;

    private String abhicashRefundMsg;

    private String isOperatorTermsAvail;




    /**
     * Leaves every field null, and the constructor-only fields then stay null through the shown
     * code, since they have no setters.
     */
    public ABCancelTicketDetails() {
    }


    /**
     * Argument order does not follow field order, and every parameter is a String, so swapping two
     * arguments compiles and silently stores values in the wrong fields; for example, the first
     * argument goes to abhibuscharges and the second to cancellationcharges.
     */
    public ABCancelTicketDetails(String abhibuscharges, String cancellationcharges, String boarding_time, String bus_Start_Time, String adult_Seats, String collect_amt, String discount_Amt, String original_Amount, String service_Tax_Amount, String journey_Date, String operatorname, String ticketnumber, String name, String source_name, String dest_name, String layouttype, String boarding_Place_Name, String landmark, String insuranceAmt, String abhicash, String reportingTime) {
        this.abhibuscharges=abhibuscharges;
        this.cancellationcharges=cancellationcharges;
        this.boarding_time=boarding_time;
        this.Bus_Start_Time=bus_Start_Time;
        this.Adult_Seats=adult_Seats;
        this.Collect_amt=collect_amt;
        this.Discount_Amt=discount_Amt;
        this.Original_Amount=original_Amount;
        this.Service_Tax_Amount=service_Tax_Amount;
        this.Journey_Date=journey_Date;
        this.operatorname=operatorname;
        this.ticketnumber=ticketnumber;
        this.Name=name;
        this.source_name=source_name;
        this.dest_name=dest_name;
        this.layouttype=layouttype;
        this.Boarding_Place_Name=boarding_Place_Name;
        this.landmark=landmark;
        this.insuranceAmt=insuranceAmt;
        this.abhicash=abhicash;
        this.reportingTime=reportingTime;
    }

    public String getAbhiBusCharges() {
        return abhibuscharges;
    }

    public String getCancellationCharges() {
        return cancellationcharges;
    }

    public String getBoarding_time() {
        return boarding_time;
    }

    public String getBus_Start_Time() {
        return Bus_Start_Time;
    }

    public String getAdult_Seats() {
        return Adult_Seats;
    }

    public String getCollect_amt() {
        return Collect_amt;
    }

    public String getDiscount_Amt() {
        return Discount_Amt;
    }

    public String getService_Tax_Amount() {
        return Service_Tax_Amount;
    }

    public String getJourney_Date() {
        return Journey_Date;
    }

    public String getOperatorName() {
        return operatorname;
    }

    public String getTicketNumber() {
        return ticketnumber;
    }


    public String getOriginal_Amount() {

        return Original_Amount;
    }


    public String getName() {
        return Name;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getDest_name() {
        return dest_name;
    }

    public String getLayoutType() {
        return layouttype;
    }

    public String getBoarding_Place_Name() {
        return Boarding_Place_Name;
    }

    /**
     * Returns the lowercase landmark from the constructor, not the Landmark set by setLandmark.
     */
    public String getLandMark() {
        return landmark;
    }

    public String getInsuranceAmt() {
        return insuranceAmt;
    }

    public String getAbhiCash() {
        return abhicash;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public String getOperatorPnr(){
        return operatorPnr;
    }

    public void setOperatorPnr(String operatorPnr){
        this.operatorPnr=operatorPnr;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public TTDDarshanSlotInfo getTtdDarshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    public void setTtdDarshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    public String getIsFcOpted() {
        return isFcOpted;
    }

    public String getIsAssuredOpted() {
        return isAssuredOpted;
    }

    public String getBusType() {
        return busType;
    }


    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public String getBusPartnerPnr() {
        return busPartnerPnr;
    }

    public String getExpiryTimeForFcAssured() {
        return expiryTimeForFcAssured;
    }

    /**
     * Returns Landmark from setLandmark, not the constructor value read by getLandMark.
     */
    public String getLandmark() {
        return Landmark;
    }

    public String getReasonForNotAllowedCancellation() {
        return reasonForNotAllowedCancellation;
    }

    public String getBoardingTimeTwfFormat() {
        return boardingTimeTwfFormat;
    }

    public String getBusStartTimeTwfFormat() {
        return busStartTimeTwfFormat;
    }

    public String getReportingTimeTwfFormat() {
        return reportingTimeTwfFormat;
    }

    public String getDroppingPlace() {
        return droppingPlace;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public String getAssuredCancelAmount() {
        return assuredCancelAmount;
    }

    public ArrayList<FarePaymentSourcesResponse> getFarePaymentSources() {
        return farePaymentSources;
    }

    public ABRefundTermsInfo getaBRefundTermsInfo() {
        return refundTermsInfo;
    }

    public void setaBRefundTermsInfo(ABRefundTermsInfo refundTermsInfo) {
        this.refundTermsInfo = refundTermsInfo;
    }

    public String getAbhicashRefundMsg() {
        return abhicashRefundMsg;
    }

    public void setAbhicashRefundMsg(String abhicashRefundMsg) {
        this.abhicashRefundMsg = abhicashRefundMsg;
    }

    public String getIsOperatorTermsAvail() {
        return isOperatorTermsAvail;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setBusPartnerPnr(String busPartnerPnr) {
        this.busPartnerPnr = busPartnerPnr;
    }

    public void setExpiryTimeForFcAssured(String expiryTimeForFcAssured) {
        this.expiryTimeForFcAssured = expiryTimeForFcAssured;
    }

    /**
     * Writes only the capitalised Landmark field; the lowercase landmark from the constructor is
     * left unchanged.
     */
    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public void setReasonForNotAllowedCancellation(String reasonForNotAllowedCancellation) {
        this.reasonForNotAllowedCancellation = reasonForNotAllowedCancellation;
    }

    public void setBoardingTimeTwfFormat(String boardingTimeTwfFormat) {
        this.boardingTimeTwfFormat = boardingTimeTwfFormat;
    }

    public void setBusStartTimeTwfFormat(String busStartTimeTwfFormat) {
        this.busStartTimeTwfFormat = busStartTimeTwfFormat;
    }

    public void setReportingTimeTwfFormat(String reportingTimeTwfFormat) {
        this.reportingTimeTwfFormat = reportingTimeTwfFormat;
    }

    public void setDroppingPlace(String droppingPlace) {
        this.droppingPlace = droppingPlace;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public void setAssuredCancelAmount(String assuredCancelAmount) {
        this.assuredCancelAmount = assuredCancelAmount;
    }

    public void setFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSources) {
        this.farePaymentSources = farePaymentSources;
    }

    public void setIsOperatorTermsAvail(String isOperatorTermsAvail) {
        this.isOperatorTermsAvail = isOperatorTermsAvail;
    }

    public void setIsFcOpted(String isFcOpted) {
        this.isFcOpted = isFcOpted;
    }

    public void setIsAssuredOpted(String isAssuredOpted) {
        this.isAssuredOpted = isAssuredOpted;
    }
}

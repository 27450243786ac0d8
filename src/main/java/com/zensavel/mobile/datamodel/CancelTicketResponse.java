/*
 * Holds the result of a ticket cancellation lookup as a plain Serializable bean: ticket, passenger
 * and cancellation objects, plus many display strings, flags, fare lists and contact lists. Six
 * values can only be set through the six-argument constructor and are read-only afterwards. Every
 * other field is filled through its setter after either constructor runs. No method computes or
 * checks anything. Each getter returns the stored reference, so any list handed out is the live
 * list held here. A field that was never set stays null, and callers must test for that before
 * use.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This Class is used to get data from Json Object Response for getting cancelledTicketDetails and their corresponding Cancellation and passengerDetails
 */
public class CancelTicketResponse implements Serializable {
    /**
     * The first three fields plus status, message and addon have no setters, so the six-argument
     * constructor is the only code in this class that assigns them.
     */
    private ABCancelTicketDetails ticketdetails;
    private List<ABCancelPassengerDetails> passengerdetails;
    /**
     * This field is capitalised unlike its neighbours, and its getter is getCancellationDetails.
     * Keep the field name as written, because Java serialization records fields by name.
     */
    private ABCancellationResponse Cancellationdetails;
    private String status;
    private String message;
    private String addon;

    /**
     * Yes/no style values in this class are held as Strings, not booleans. Nothing here converts
     * or validates them, so readers compare the text themselves and must allow for null.
     */
    private String isOperatorTermsAvail;

    private String prime;
    private String enableOMP;
    private String isAssuredOpted;
    private String isAssuredBenefitApplied;
    /**
     * The amount is held as text and this class does no numeric parsing. A caller doing arithmetic
     * has to parse it and handle null or non-numeric content itself.
     */
    private String nonRefundableAmount;
    private String showReasons;
    private String tentativeTxt;
    private String enableAbhicash;
    /**
     * The three expand_ fields keep underscores in both their field names and their accessor
     * names. Renaming any of them changes the name Java serialization writes for that field.
     */
    private String expand_fares;
    private String expand_passenger_details;
    private String expand_faqs;
    private String expiryTimeForFcAssured;
    private String addtionalChargesText;
    private String amountPaidSubText;
    /**
     * fareDetails, refundBreakup and nonRefundFareDdetails share the ABTripFareDetails element
     * type, and orginalModeTitles uses the same type as a single object rather than a list.
     */
    private ArrayList<ABTripFareDetails> fareDetails;
    private ArrayList<ABTripFareDetails> refundBreakup;
    private String reasonForNotAllowedCancellation;

    private String isFcOpted;
    /**
     * The type is ArrayList rather than List, so the setter accepts only an ArrayList. Serializing
     * works because ArrayList is Serializable, provided its elements are too.
     */
    private ArrayList<String> reasonsForCancellation;
    private ABRefundTermsInfo refundTermsInfo;
    private ArrayList<ABRefundResponse> refundOptions;
    private String refundSubTitle;
    private String refundOptionsSubTitle;
    /**
     * This field is capitalised. Its setter assigns it without this. because the parameter name
     * downloadTicket differs from the field by case.
     */
    private String DownloadTicket;
    private String fcAssuredSavedMsg;
    private ABTripFareDetails orginalModeTitles;
    private String upiId;
    private String upiName;
    private ArrayList<ABTripFareDetails> nonRefundFareDdetails;

    /**
     * Object-typed fields are written out along with this class. Each of these types, and each
     * list element, must itself be Serializable, or writing an instance throws
     * NotSerializableException.
     */
    private PrimeCancelDetails primeCancelDetails;
    private ArrayList<BusContactDetails> crewDetails;
    private String busPartnerPnr;
    private ArrayList<BusContactDetails> busPartnerDetails;
    private ABTripResponse frequentlyAskedQues;

    private String shareWhatsappText;

    private String enableUPI;
    private String waivedOffText;
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes that value, and instances serialized before the change no longer
     * read back.
     */
    private String landmark;

    /**
     * Leaves every field null. When an instance is built this way and then filled through setters,
     * the six constructor-only fields stay null because they have no setters.
     */
    public CancelTicketResponse() {
    }

    /**
     * @param ticketdetails       for Ticket returned back from the API Response
     * @param passengerdetails    for passenger returned back from the API Response
     * @param cancellationdetails for cancellation response returned back from the API
     * @param status              response status
     * @param message             response message
     * @param addon               add-on value
     */
    public CancelTicketResponse(ABCancelTicketDetails ticketdetails, List<ABCancelPassengerDetails> passengerdetails, ABCancellationResponse cancellationdetails, String status, String message, String addon) {
        // Stores the arguments as given, with no null checks and no copying. The passenger list
        // passed in is the same list later returned by getPassengerdetails.
        this.ticketdetails = ticketdetails;
        this.passengerdetails = passengerdetails;
        this.Cancellationdetails = cancellationdetails;
        this.status = status;
        this.message = message;
        this.addon = addon;
    }

    /**
     * No setAddon exists, so addon only gets a value through the six-argument constructor.
     */
    public String getAddon() {
        return addon;
    }

    public String getAddtionalChargesText() {
        return addtionalChargesText;
    }

    public void setAddtionalChargesText(String addtionalChargesText) {
        this.addtionalChargesText = addtionalChargesText;
    }

    public String getAmountPaidSubText() {
        return amountPaidSubText;
    }

    public void setAmountPaidSubText(String amountPaidSubText) {
        this.amountPaidSubText = amountPaidSubText;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * response.
     */
    public ArrayList<ABTripFareDetails> getFareDetails() {
        return fareDetails;
    }

    public void setFareDetails(ArrayList<ABTripFareDetails> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public ArrayList<ABTripFareDetails> getRefundBreakup() {
        return refundBreakup;
    }

    public void setRefundBreakup(ArrayList<ABTripFareDetails> refundBreakup) {
        this.refundBreakup = refundBreakup;
    }

    public String getEnableOMP() {
        return enableOMP;
    }

    public void setEnableOMP(String enableOMP) {
        this.enableOMP = enableOMP;
    }

    public String getPrime() {
        return prime;
    }

    public void setPrime(String prime) {
        this.prime = prime;
    }

    public String getIsAssuredOpted() {
        return isAssuredOpted;
    }

    public void setIsAssuredOpted(String isAssuredOpted) {
        this.isAssuredOpted = isAssuredOpted;
    }

    public String getIsAssuredBenefitApplied() {
        return isAssuredBenefitApplied;
    }

    public void setIsAssuredBenefitApplied(String isAssuredBenefitApplied) {
        this.isAssuredBenefitApplied = isAssuredBenefitApplied;
    }

    public String getNonRefundableAmount() {
        return nonRefundableAmount;
    }

    public void setNonRefundableAmount(String nonRefundableAmount) {
        this.nonRefundableAmount = nonRefundableAmount;
    }

    public String getTentativeTxt() {
        return tentativeTxt;
    }

    public void setTentativeTxt(String tentativeTxt) {
        this.tentativeTxt = tentativeTxt;
    }

    public String getEnableAbhicash() {
        return enableAbhicash;
    }

    public void setEnableAbhicash(String enableAbhicash) {
        this.enableAbhicash = enableAbhicash;
    }

    public String getExpand_fares() {
        return expand_fares;
    }

    public void setExpand_fares(String expand_fares) {
        this.expand_fares = expand_fares;
    }

    public String getExpand_passenger_details() {
        return expand_passenger_details;
    }

    public void setExpand_passenger_details(String expand_passenger_details) {
        this.expand_passenger_details = expand_passenger_details;
    }

    public String getExpand_faqs() {
        return expand_faqs;
    }

    public void setExpand_faqs(String expand_faqs) {
        this.expand_faqs = expand_faqs;
    }


    public String getExpiryTimeForFcAssured() {
        return expiryTimeForFcAssured;
    }

    public void setExpiryTimeForFcAssured(String expiryTimeForFcAssured) {
        this.expiryTimeForFcAssured = expiryTimeForFcAssured;
    }

    public String getReasonForNotAllowedCancellation() {
        return reasonForNotAllowedCancellation;
    }

    public void setReasonForNotAllowedCancellation(String reasonForNotAllowedCancellation) {
        this.reasonForNotAllowedCancellation = reasonForNotAllowedCancellation;
    }

    public String getIsFcOpted() {
        return isFcOpted;
    }

    public void setIsFcOpted(String isFcOpted) {
        this.isFcOpted = isFcOpted;
    }

    public ArrayList<String> getReasonsForCancellation() {
        return reasonsForCancellation;
    }

    public void setReasonsForCancellation(ArrayList<String> reasonsForCancellation) {
        this.reasonsForCancellation = reasonsForCancellation;
    }

    /**
     * This setter sits apart from its getter getRefundTermsInfo further down, but both work on the
     * same field.
     */
    public void setRefundTermsInfo(ABRefundTermsInfo refundTermsInfo) {
        this.refundTermsInfo = refundTermsInfo;
    }

    public ArrayList<ABRefundResponse> getRefundOptions() {
        return refundOptions;
    }

    public void setRefundOptions(ArrayList<ABRefundResponse> refundOptions) {
        this.refundOptions = refundOptions;
    }

    public String getFcAssuredSavedMsg() {
        return fcAssuredSavedMsg;
    }

    public void setFcAssuredSavedMsg(String fcAssuredSavedMsg) {
        this.fcAssuredSavedMsg = fcAssuredSavedMsg;
    }

    public ABTripFareDetails getOrginalModeTitles() {
        return orginalModeTitles;
    }

    public void setOrginalModeTitles(ABTripFareDetails orginalModeTitles) {
        this.orginalModeTitles = orginalModeTitles;
    }

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public String getUpiName() {
        return upiName;
    }

    public void setUpiName(String upiName) {
        this.upiName = upiName;
    }

    public PrimeCancelDetails getPrimeCancelDetails() {
        return primeCancelDetails;
    }

    public void setPrimeCancelDetails(PrimeCancelDetails primeCancelDetails) {
        this.primeCancelDetails = primeCancelDetails;
    }

    public ArrayList<ABTripFareDetails> getNonRefundFareDdetails() {
        return nonRefundFareDdetails;
    }

    public void setNonRefundFareDdetails(ArrayList<ABTripFareDetails> nonRefundFareDdetails) {
        this.nonRefundFareDdetails = nonRefundFareDdetails;
    }

    public ArrayList<BusContactDetails> getCrewDetails() {
        return crewDetails;
    }

    public void setCrewDetails(ArrayList<BusContactDetails> crewDetails) {
        this.crewDetails = crewDetails;
    }

    public String getBusPartnerPnr() {
        return busPartnerPnr;
    }

    public void setBusPartnerPnr(String busPartnerPnr) {
        this.busPartnerPnr = busPartnerPnr;
    }

    public ArrayList<BusContactDetails> getBusPartnerDetails() {
        return busPartnerDetails;
    }

    public void setBusPartnerDetails(ArrayList<BusContactDetails> busPartnerDetails) {
        this.busPartnerDetails = busPartnerDetails;
    }

    public ABTripResponse getFrequentlyAskedQues() {
        return frequentlyAskedQues;
    }

    public void setFrequentlyAskedQues(ABTripResponse frequentlyAskedQues) {
        this.frequentlyAskedQues = frequentlyAskedQues;
    }

    public ABRefundTermsInfo getRefundTermsInfo() {
        return refundTermsInfo;
    }

    public String getRefundSubTitle() {
        return refundSubTitle;
    }

    public void setRefundSubTitle(String refundSubTitle) {
        this.refundSubTitle = refundSubTitle;
    }

    public String getDownloadTicket() {
        return DownloadTicket;
    }

    /**
     * The capitalised field differs from the parameter only by case, so the plain assignment
     * targets the field.
     */
    public void setDownloadTicket(String downloadTicket) {
        DownloadTicket = downloadTicket;
    }

    public String getRefundOptionsSubTitle() {
        return refundOptionsSubTitle;
    }

    public void setRefundOptionsSubTitle(String refundOptionsSubTitle) {
        this.refundOptionsSubTitle = refundOptionsSubTitle;
    }


    public String getShareWhatsappText() {
        return shareWhatsappText;
    }

    public void setShareWhatsappText(String shareWhatsappText) {
        this.shareWhatsappText = shareWhatsappText;
    }


    /**
     * This and the next four getters read the constructor-only fields. They return null when the
     * no-argument constructor was used.
     */
    public ABCancelTicketDetails getTicketdetails() {
        return ticketdetails;
    }

    public List<ABCancelPassengerDetails> getPassengerdetails() {
        return passengerdetails;
    }

    /**
     * Reads the capitalised Cancellationdetails field. The getter's spelling differs from the
     * field's, so search by both names when renaming.
     */
    public ABCancellationResponse getCancellationDetails() {
        return Cancellationdetails;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getIsOperatorTermsAvail() {
        return isOperatorTermsAvail;
    }

    public void setIsOperatorTermsAvail(String isOperatorTermsAvail) {
        this.isOperatorTermsAvail = isOperatorTermsAvail;
    }

    public String getShowReasons() {
        return showReasons;
    }

    public void setShowReasons(String showReasons) {
        this.showReasons = showReasons;
    }

    public String getEnableUPI() {
        return enableUPI;
    }

    public void setEnableUPI(String enableUPI) {
        this.enableUPI = enableUPI;
    }

    public String getWaivedOffText() {
        return waivedOffText;
    }

    public void setWaivedOffText(String waivedOffText) {
        this.waivedOffText = waivedOffText;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }
}

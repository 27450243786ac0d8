/*
 * Holds the outcome of carrying out a cancellation as a plain Serializable bean: ticket and
 * journey identifiers, refund figures as text, refund status and options, FAQ and passenger lists,
 * and fare breakdowns. Thirteen values arrive only through the long constructor and have getters
 * but no setters. The remaining fields are filled with setters. Nothing is computed or validated;
 * getters hand back the stored references, including live lists, and any field never set stays
 * null. The frequentlyAskedQues field holds another instance of this same class, so one response
 * can nest another.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <h1>Cancel ABTicket Response</h1>
 * <p>To retrieve the value after performing the cancellation action
 */
public class ConfirmCancelResponse implements Serializable {
    /**
     * Underscored and capitalised field names are kept as written, because Java serialization
     * matches fields by name and the getters are named after them.
     */
    private String ticket_num;

    private String Adult_Seats;

    private String Source_Id;

    private String status;

    private String Journey_Date;

    private String Name;

    private String Mobile;

    private String message;

    /**
     * The refund amount is held as a String and is not parsed here. Callers doing arithmetic must
     * parse it and handle null.
     */
    private String return_amount;

    private String cancelled_seats;

    private String NewPNR;

    private String is_already_cancelled;

    /**
     * Service_number is not a constructor argument, so setService_number is the only way to assign
     * it.
     */
    private String Service_number;


    /**
     * Although declared apart from Source_Id, this is the fourth constructor argument, coming
     * between sourceId and status.
     */
    private String Destination_Id;

    private String totalAmount;

    private String cancelChargeAmount;

    private String assured_cancel_charges;

    private String amountPaidSubText;

    /**
     * Flags such as this one and isAssuredOpted are Strings, so callers compare text and must
     * allow for null.
     */
    private String isFcOrAssuredService;
    private String cancelledTime;


    private String isAssuredOpted;
    private String isAssuredBenefitApplied;
    private String nonRefundableAmount;

    private ABRefundTermsInfo refundTermsInfo;

    /**
     * The elements here are RefundStatusResponse, while CancelTicketResponse.refundOptions holds
     * ABRefundResponse. The two lists cannot be assigned across directly.
     */
    private ArrayList<RefundStatusResponse> refundOptions;

    private ABRefundStatusObj refundStatusObj;

    private String isOperatorTermsAvail;
    private String learnMoreUrl;
    private String refundSubTitle;

    private String title;
    private String expand_fares;
    private String expand_passenger_details;
    private String expand_faqs;
    private ArrayList<FrequentlyAskedQuestions> questions;
    private ArrayList<ABCancelPassengerDetails> cancelledPassengersList;
    private ArrayList<FarePaymentSourcesResponse> farePaymentSources;
    /**
     * The elements here are ABFareInfoResponse, whereas CancelTicketResponse.fareDetails holds
     * ABTripFareDetails.
     */
    private ArrayList<ABFareInfoResponse> fareDetails;
    private ArrayList<ABNonRefundCancelResponse> nonRefundFareCanceldetails;
    private ArrayList<ABNonRefundDareResponse> nonRefundFareDdetails;

    private String isFcOpted;

    private String primeCheck;
    private String fcAssuredSavedMsg;
    /**
     * This field holds a whole ConfirmCancelResponse, whose own frequentlyAskedQues may nest
     * further, and null ends the chain. Java serialization writes the nested object graph too,
     * writing each shared instance once.
     */
    private ConfirmCancelResponse frequentlyAskedQues;
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Changing the
     * fields breaks reading back instances serialized before the change.
     */
    private String waivedOffText;

    /**
     * Leaves every field null. With this constructor, the thirteen constructor-only values can
     * never be set, since they have no setters.
     */
    public ConfirmCancelResponse() {
    }

    /**
     * All thirteen arguments are Strings, so the compiler cannot catch two swapped arguments. The
     * argument order also differs from the field order: destinationId comes fourth. References are
     * stored as passed, with no checks.
     */
    public ConfirmCancelResponse(String ticket_num, String adultSeats, String sourceId, String destinationId, String status, String journeyDate, String name, String mobile, String message, String return_amount, String cancelled_seats, String newPnr, String is_already_cancelled) {
        this.ticket_num = ticket_num;
        this.Adult_Seats = adultSeats;
        this.Source_Id = sourceId;
        this.Destination_Id = destinationId;
        this.status = status;
        this.Journey_Date = journeyDate;
        this.Name = name;
        this.Mobile = mobile;
        this.message = message;
        this.return_amount = return_amount;
        this.cancelled_seats = cancelled_seats;
        this.NewPNR = newPnr;
        this.is_already_cancelled = is_already_cancelled;
    }

    /**
     * This getter and those down to getDestination_Id read constructor-only values. They return
     * null after the no-argument constructor.
     */
    public String getAdult_Seats() {
        return Adult_Seats;
    }

    public String getSource_Id() {
        return Source_Id;
    }

    public String getStatus() {
        return status;
    }

    public String getJourney_Date() {
        return Journey_Date;
    }

    public String getName() {
        return Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getMessage() {
        return message;
    }

    public String getReturn_amount() {
        return return_amount;
    }

    public String getCancelled_seats() {
        return cancelled_seats;
    }

    public String getNewPNR() {
        return NewPNR;
    }

    public String getIs_already_cancelled() {
        return is_already_cancelled;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    public String getService_number() {
        return Service_number;
    }

    /**
     * The assignment omits this. because the parameter name serviceNumber differs from the
     * capitalised field.
     */
    public void setService_number(String serviceNumber) {
        Service_number = serviceNumber;
    }

    public String getDestination_Id() {
        return Destination_Id;
    }


    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCancelChargeAmount() {
        return cancelChargeAmount;
    }

    public void setCancelChargeAmount(String cancelChargeAmount) {
        this.cancelChargeAmount = cancelChargeAmount;
    }

    public String getAmountPaidSubText() {
        return amountPaidSubText;
    }

    public void setAmountPaidSubText(String amountPaidSubText) {
        this.amountPaidSubText = amountPaidSubText;
    }

    public String getIsFcOrAssuredService() {
        return isFcOrAssuredService;
    }

    public void setIsFcOrAssuredService(String isFcOrAssuredService) {
        this.isFcOrAssuredService = isFcOrAssuredService;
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

    public ABRefundTermsInfo getRefundTermsInfo() {
        return refundTermsInfo;
    }

    public void setRefundTermsInfo(ABRefundTermsInfo refundTermsInfo) {
        this.refundTermsInfo = refundTermsInfo;
    }

    public ArrayList<RefundStatusResponse> getRefundOptions() {
        return refundOptions;
    }

    public void setRefundOptions(ArrayList<RefundStatusResponse> refundOptions) {
        this.refundOptions = refundOptions;
    }

    public ABRefundStatusObj getRefundStatusObj() {
        return refundStatusObj;
    }

    public void setRefundStatusObj(ABRefundStatusObj refundStatusObj) {
        this.refundStatusObj = refundStatusObj;
    }

    public String getIsOperatorTermsAvail() {
        return isOperatorTermsAvail;
    }

    public void setIsOperatorTermsAvail(String isOperatorTermsAvail) {
        this.isOperatorTermsAvail = isOperatorTermsAvail;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }

    public void setLearnMoreUrl(String learnMoreUrl) {
        this.learnMoreUrl = learnMoreUrl;
    }

    public String getRefundSubTitle() {
        return refundSubTitle;
    }

    public void setRefundSubTitle(String refundSubTitle) {
        this.refundSubTitle = refundSubTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAssured_cancel_charges() {
        return assured_cancel_charges;
    }

    public void setAssured_cancel_charges(String assured_cancel_charges) {
        this.assured_cancel_charges = assured_cancel_charges;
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

    public ArrayList<FrequentlyAskedQuestions> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<FrequentlyAskedQuestions> questions) {
        this.questions = questions;
    }

    /**
     * Returns the live list, so edits made by a caller show up in this response.
     */
    public ArrayList<ABCancelPassengerDetails> getCancelledPassengersList() {
        return cancelledPassengersList;
    }

    public void setCancelledPassengersList(ArrayList<ABCancelPassengerDetails> cancelledPassengersList) {
        this.cancelledPassengersList = cancelledPassengersList;
    }

    public ArrayList<FarePaymentSourcesResponse> getFarePaymentSources() {
        return farePaymentSources;
    }

    public void setFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSources) {
        this.farePaymentSources = farePaymentSources;
    }

    public ArrayList<ABFareInfoResponse> getFareDetails() {
        return fareDetails;
    }

    public void setFareDetails(ArrayList<ABFareInfoResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public ArrayList<ABNonRefundCancelResponse> getNonRefundFareCanceldetails() {
        return nonRefundFareCanceldetails;
    }

    public void setNonRefundFareCanceldetails(ArrayList<ABNonRefundCancelResponse> nonRefundFareCanceldetails) {
        this.nonRefundFareCanceldetails = nonRefundFareCanceldetails;
    }

    public ArrayList<ABNonRefundDareResponse> getNonRefundFareDdetails() {
        return nonRefundFareDdetails;
    }

    public void setNonRefundFareDdetails(ArrayList<ABNonRefundDareResponse> nonRefundFareDdetails) {
        this.nonRefundFareDdetails = nonRefundFareDdetails;
    }

    public String getIsFcOpted() {
        return isFcOpted;
    }

    public void setIsFcOpted(String isFcOpted) {
        this.isFcOpted = isFcOpted;
    }

    public String getPrimeCheck() {
        return primeCheck;
    }

    public void setPrimeCheck(String primeCheck) {
        this.primeCheck = primeCheck;
    }

    public String getFcAssuredSavedMsg() {
        return fcAssuredSavedMsg;
    }

    public void setFcAssuredSavedMsg(String fcAssuredSavedMsg) {
        this.fcAssuredSavedMsg = fcAssuredSavedMsg;
    }

    public String getCancelledTime() {
        return cancelledTime;
    }

    public void setCancelledTime(String cancelledTime) {
        this.cancelledTime = cancelledTime;
    }


    /**
     * Returns the nested instance, or null when none was set.
     */
    public ConfirmCancelResponse getFrequentlyAskedQues() {
        return frequentlyAskedQues;
    }

    public void setFrequentlyAskedQues(ConfirmCancelResponse frequentlyAskedQues) {
        this.frequentlyAskedQues = frequentlyAskedQues;
    }

    public String getWaivedOffText() {
        return waivedOffText;
    }

    public void setWaivedOffText(String waivedOffText) {
        this.waivedOffText = waivedOffText;
    }
}

/*
 * Holds the data of a ticket response as plain fields that are read and written through getters
 * and setters, with no logic beyond assignment. The full constructor fills twelve fields at once.
 * The other five fields start null and are set only through their setters: the free-cancel flag,
 * unlock offers, fare details, banners and payment sources. The class is Java-serializable, which
 * succeeds only if every non-null nested object is serializable too.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTicketResponse implements Serializable {

    private String status;
    private String message;
    private String onwardMessage;
    private String successMessage;
    private String failureMessage;
    private String primeMessage;
    private String contactNumber;
    private String insuranceSubText;
    private ArrayList<GetTicket> ticketList;
    private ABTicketFareDetails fares;
    private ABPrimeDetails primeDetails;
    private String freeCancellationAmount;
    /**
     * The free-cancel flag is kept as a String rather than a boolean, so its meaning depends on
     * how callers compare the text. Neither constructor sets it.
     */
    private String isFreeCancelCheck;

    private UnlockOffersDetails unlockOffersDetails;
    private ArrayList<ABFareInfoResponse> fareDetails;
    private ArrayList<ConfirmBanners> confirmationBanners;
    private ArrayList<FarePaymentSourcesResponse> farePaymentSources;

    /**
     * Leaves every field null, so each getter returns null until the matching setter runs.
     */
    public GetTicketResponse(){}

    /**
     * Argument order differs from field order: freeCancellationAmount comes fourth, failureMessage
     * comes before successMessage, and insuranceSubText comes after fares. Nine parameters are
     * Strings, so swapping two of them still compiles and stores the values in the wrong fields.
     */
    public GetTicketResponse(String status, String message, String onwardMessage, String freeCancellationAmount, String failureMessage, String successMessage, String primeMessage, String contactNumber, ArrayList<GetTicket> ticketList, ABTicketFareDetails fares, String insuranceSubText, ABPrimeDetails primeDetails) {
        this.status = status;
        this.message = message;
        this.onwardMessage = onwardMessage;
        this.freeCancellationAmount = freeCancellationAmount;
        this.failureMessage = failureMessage;
        this.successMessage = successMessage;
        this.primeMessage = primeMessage;
        this.contactNumber = contactNumber;
        this.ticketList = ticketList;
        this.fares = fares;
        this.insuranceSubText = insuranceSubText;
        this.primeDetails = primeDetails;
    }

    /**
     * The list getters return the stored list itself, so a caller that adds to or clears it
     * changes this response. They return null if the setter was never called.
     */
    public ArrayList<ConfirmBanners> getConfirmationBanners() {
        return confirmationBanners;
    }

    public void setConfirmationBanners(ArrayList<ConfirmBanners> confirmationBanners) {
        this.confirmationBanners = confirmationBanners;
    }

    public ArrayList<ABFareInfoResponse> getFareDetails() {
        return fareDetails;
    }

    public void setFareDetails(ArrayList<ABFareInfoResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public ArrayList<FarePaymentSourcesResponse> getFarePaymentSources() {
        return farePaymentSources;
    }

    public void setFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePaymentSources) {
        this.farePaymentSources = farePaymentSources;
    }

    public String getFreeCancellationAmount() {
        return freeCancellationAmount;
    }

    public void setFreeCancellationAmount(String freeCancellationAmount) {
        this.freeCancellationAmount = freeCancellationAmount;
    }

    public String getIsFreeCancelCheck() {
        return isFreeCancelCheck;
    }

    public void setIsFreeCancelCheck(String isFreeCancelCheck) {
        this.isFreeCancelCheck = isFreeCancelCheck;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ABTicketFareDetails getFares() {
        return fares;
    }

    public void setFares(ABTicketFareDetails fares) {
        this.fares = fares;
    }

    public String getOnwardMessage() {
        return onwardMessage;
    }

    public void setOnwardMessage(String onwardMessage) {
        this.onwardMessage = onwardMessage;
    }

    public ABPrimeDetails getPrimeDetails() {
        return primeDetails;
    }

    public void setPrimeDetails(ABPrimeDetails primeDetails) {
        this.primeDetails = primeDetails;
    }

    public String getPrimeMessage() {
        return primeMessage;
    }

    public void setPrimeMessage(String primeMessage) {
        this.primeMessage = primeMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    /**
     * No setter is declared for ticketList, so within this class only the twelve-argument
     * constructor assigns it. After the no-argument constructor it stays null.
     */
    public ArrayList<GetTicket> getTicketList() {
        return ticketList;
    }

    public String getInsuranceSubText() {
        return insuranceSubText;
    }

    public void setInsuranceSubText(String insuranceSubText) {
        this.insuranceSubText = insuranceSubText;
    }

    public UnlockOffersDetails getUnlockOffersDetails() {
        return unlockOffersDetails;
    }

    public void setUnlockOffersDetails(UnlockOffersDetails unlockOffersDetails) {
        this.unlockOffersDetails = unlockOffersDetails;
    }
}

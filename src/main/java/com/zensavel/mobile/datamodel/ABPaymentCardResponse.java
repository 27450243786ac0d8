/*
 * Groups the payment options offered in one reply into lists by kind. Gson maps JSON keys onto the
 * fields, and Serializable allows the whole object to be passed through Java serialization. Most
 * fields are read under their own exact names, so the JSON keys must match the field spelling and
 * case. Two lists, credPay and simplPay, are read from differently named keys through
 * @SerializedName. Many lists have no setter and get their values only from Gson or the long
 * constructor.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ABPaymentCardResponse implements Serializable {
    /**
     * Gson fills credPay from the key "Cred" and simplPay from "Simpl" rather than from the field
     * names, so renaming these fields does not change the JSON they read.
     */
    @SerializedName("Cred")
    private ArrayList<ABPaymentCardType> credPay;
    @SerializedName("Simpl")
    private ArrayList<ABPaymentCardType> simplPay;
    private ArrayList<ABPaymentCardType> CreditCards;
    private ArrayList<ABPaymentCardType> DebitCards;
    private ArrayList<ABPaymentCardType> NetBanking;
    private ArrayList<ABPaymentCardType> CashCards;
    private ArrayList<ABPaymentCardType> Wallets;
    private ABInfoOverlayResponse infoOverlay;
    private ArrayList<ABSavedCardType> SavedCards;
    private ArrayList<ABPaymentCardType> SpecialOffers;
    private ArrayList<ABPaymentCardType> UPI;
    private ArrayList<ABPaymentCardType> LazyPay;
    private ArrayList<ABPaymentCardType> phonepe;
    private ArrayList<ABPaymentCardType> amazonpay;
    private ArrayList<ABPaymentSeqOrder> seqList;
    private ArrayList<ABPaymentCardType> paypal;
    private ArrayList<ABPaymentCardType> tez;
    private String juspay_check;
    private String saved_cards_count;
    private String juspay_saved_cards;
    /**
     * Starts as an empty string rather than null, so getIsAtmPinEnabled returns "" when neither
     * the JSON nor setIsAtmPinEnabled supplies a value. Gson keeps this default when the key is
     * absent because the class has a no-argument constructor.
     */
    private String isAtmPinEnabled="";
    private ArrayList<ABPaymentCardType> twidpay;
    private ArrayList<ABPaymentCardType> olapostpaid;
    private ArrayList<ABPaymentCardType> payLater;
    private ABAtmPinData atmPinData;

    public ABPaymentCardResponse() {
    }

    /**
     * Sets sixteen fields. credPay, simplPay, twidpay, olapostpaid, payLater, atmPinData,
     * saved_cards_count and juspay_saved_cards stay null, and isAtmPinEnabled keeps its
     * empty-string default. Lists are stored by reference, not copied.
     */
    public ABPaymentCardResponse(ArrayList<ABPaymentCardType> creditCards, ArrayList<ABPaymentCardType> debitCards, ArrayList<ABPaymentCardType> netBanking, ArrayList<ABPaymentCardType> cashCards, ArrayList<ABPaymentCardType> wallets, ABInfoOverlayResponse infoOverlay, ArrayList<ABSavedCardType> savedCards,
                                 ArrayList<ABPaymentCardType> specialOffers, ArrayList<ABPaymentCardType> upi, ArrayList<ABPaymentCardType> lazyPay, ArrayList<ABPaymentCardType> phonepe, ArrayList<ABPaymentCardType> amazonpay, ArrayList<ABPaymentSeqOrder> seqList,
                                 ArrayList<ABPaymentCardType> paypal, ArrayList<ABPaymentCardType> tez, String juspay_check) {
        CreditCards = creditCards;
        DebitCards = debitCards;
        NetBanking = netBanking;
        CashCards = cashCards;
        Wallets = wallets;
        this.infoOverlay = infoOverlay;
        SavedCards = savedCards;
        SpecialOffers = specialOffers;
        UPI = upi;
        LazyPay = lazyPay;
        this.phonepe = phonepe;
        this.amazonpay = amazonpay;
        this.seqList = seqList;
        this.paypal = paypal;
        this.tez = tez;
        this.juspay_check = juspay_check;
    }

    /**
     * The getter is named getAmazonPay but reads the field amazonpay, whose lowercase spelling is
     * the JSON key Gson uses. getPhonePe works the same way with phonepe.
     */
    public ArrayList<ABPaymentCardType> getAmazonPay() {
        return amazonpay;
    }

    public ABAtmPinData getAtmPinData() {
        return atmPinData;
    }

    public ArrayList<ABPaymentCardType> getCashCards() {
        return CashCards;
    }

    public ArrayList<ABPaymentCardType> getCredPay() {
        return credPay;
    }

    /**
     * CreditCards, DebitCards, NetBanking, CashCards, Wallets, infoOverlay, SavedCards,
     * SpecialOffers, UPI, seqList, amazonpay, phonepe and juspay_check have no setters, so they
     * change only through Gson or the constructor.
     */
    public ArrayList<ABPaymentCardType> getCreditCards() {
        return CreditCards;
    }

    public ArrayList<ABPaymentCardType> getDebitCards() {
        return DebitCards;
    }

    public ABInfoOverlayResponse getInfoOverlay() {
        return infoOverlay;
    }

    public String getIsAtmPinEnabled() {
        return isAtmPinEnabled;
    }

    public String getJuspay_check() {
        return juspay_check;
    }

    public String getJuspay_saved_cards() {
        return juspay_saved_cards;
    }

    public ArrayList<ABPaymentCardType> getLazyPay() {
        return LazyPay;
    }

    public ArrayList<ABPaymentCardType> getNetBanking() {
        return NetBanking;
    }

    public ArrayList<ABPaymentCardType> getOlapostpaid() {
        return olapostpaid;
    }

    public ArrayList<ABPaymentCardType> getPayLater() {
        return payLater;
    }

    public ArrayList<ABPaymentCardType> getPaypal() {
        return paypal;
    }

    public ArrayList<ABPaymentCardType> getPhonePe() {
        return phonepe;
    }

    public ArrayList<ABSavedCardType> getSavedCards() {
        return SavedCards;
    }

    /**
     * saved_cards_count is a String; a caller needing a number must parse it and handle null or
     * non-numeric text itself.
     */
    public String getSaved_cards_count() {
        return saved_cards_count;
    }

    public ArrayList<ABPaymentSeqOrder> getSeqList() {
        return seqList;
    }

    public ArrayList<ABPaymentCardType> getSimplPay() {
        return simplPay;
    }

    public ArrayList<ABPaymentCardType> getSpecialOffers() {
        return SpecialOffers;
    }

    public ArrayList<ABPaymentCardType> getTez() {
        return tez;
    }

    public ArrayList<ABPaymentCardType> getTwidpay() {
        return twidpay;
    }

    public ArrayList<ABPaymentCardType> getUPI() {
        return UPI;
    }

    public ArrayList<ABPaymentCardType> getWallets() {
        return Wallets;
    }

    public void setAtmPinData(ABAtmPinData atmPinData) {
        this.atmPinData = atmPinData;
    }

    public void setCredPay(ArrayList<ABPaymentCardType> credPay) {
        this.credPay = credPay;
    }

    public void setIsAtmPinEnabled(String isAtmPinEnabled) {
        this.isAtmPinEnabled = isAtmPinEnabled;
    }

    public void setJuspay_saved_cards(String juspay_saved_cards) {
        this.juspay_saved_cards = juspay_saved_cards;
    }

    /**
     * LazyPay is assigned without this. because the capitalised field name does not clash with the
     * lowercase parameter.
     */
    public void setLazyPay(ArrayList<ABPaymentCardType> lazyPay) {
        LazyPay = lazyPay;
    }

    public void setOlapostpaid(ArrayList<ABPaymentCardType> olapostpaid) {
        this.olapostpaid = olapostpaid;
    }

    public void setPayLater(ArrayList<ABPaymentCardType> payLater) {
        this.payLater = payLater;
    }

    public void setPaypal(ArrayList<ABPaymentCardType> paypal) {
        this.paypal = paypal;
    }

    public void setSaved_cards_count(String saved_cards_count) {
        this.saved_cards_count = saved_cards_count;
    }

    public void setSimplPay(ArrayList<ABPaymentCardType> simplPay) {
        this.simplPay = simplPay;
    }

    public void setTez(ArrayList<ABPaymentCardType> tez) {
        this.tez = tez;
    }

    public void setTwidpay(ArrayList<ABPaymentCardType> twidpay) {
        this.twidpay = twidpay;
    }
}

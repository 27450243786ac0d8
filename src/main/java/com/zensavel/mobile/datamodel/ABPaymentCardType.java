/*
 * Describes one payment option as a Sugar ORM record that Gson can also build from JSON, with most
 * values kept as Strings. Because accept_cards is marked @Ignore, the list of accepted cards needs
 * special handling. save() turns accept_cards into JSON in the stored acceptedCards column, and
 * getAccept_cards turns that text back into a list on first access. The redirection map is also
 * @Ignore, so it exists only in memory and never in the table.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sugar ORM builds columns from each non-ignored field, so adding, renaming or removing a String
 * field here changes the stored schema.
 */
public class ABPaymentCardType extends SugarRecord implements Serializable {
    private String PayTypeName;
    private String Citi_PG_Code;
    private String Hdfc_PG_Code;
    private String PayTypeLogo;
    private String type;
    private String enable_juspay;
    private String Title;
    private String TagLine;
    private String Description;
    /**
     * seqno and seqNo are two separate fields with separate getters and setters. Gson and Sugar
     * ORM treat them as different names, so a value set through one is not visible through the
     * other.
     */
    private String seqno;
    private String payment_mode;
    private String vpa;
    private String mccCode;
    private String directGateway;
    private String enable_collect_mode;
    private String gateway;
    private String headerText;
    private String seqNo;
    private String subTitle;
    private String tcMerchantId;
    private String tcMerchantName;
    private String isExceeded;
    private String isSdk;
    private String enable_paybiz;
    private String isEligibleCallReq;
    private String isLoginRequired;
    private @Ignore
    Map<String, ABUpiRedirection> redirection;

    /**
     * Kept only in memory; its stored form is acceptedCards, which save() refreshes from this
     * list.
     */
    private @Ignore ArrayList<String> accept_cards;
    /**
     * Holds the JSON text of accept_cards. Within this class it is written only by save() and read
     * only by getAccept_cards.
     */
    private String acceptedCards;

    /**
     * Rebuilds the list from acceptedCards only when accept_cards is null, as for a record read
     * back from the database. A list given through setAccept_cards, or filled from JSON, is
     * returned as it is. When acceptedCards is null, Gson returns null, so callers get
     * null rather than an empty list.
     */
    public ArrayList<String> getAccept_cards() {
        if (accept_cards == null) {
            accept_cards = new Gson().fromJson(acceptedCards, new TypeToken<ArrayList<String>>(){}.getType());
        }
        return accept_cards;
    }

    /**
     * Writing acceptedCards before calling super.save() is what gets the list into the table;
     * swapping the two lines would store the previous text.
     */
    @Override
    public long save() {
        // When accept_cards is null, Gson writes the text null, which getAccept_cards later reads
        // back as a null list. An empty list is written as [] and comes back empty.
        acceptedCards = new Gson().toJson(accept_cards);
        // Returns the row id produced by SugarRecord's save.
        return super.save();
    }

    /**
     * Sugar ORM needs this constructor to create instances when loading rows, and Gson uses it
     * too; every field starts null.
     */
    public ABPaymentCardType(){}

    /**
     * vpa comes first in the parameter list although it is set near the end. All fourteen
     * parameters are Strings, so a swapped argument compiles without warning. Fields not listed
     * here, such as gateway, seqNo and accept_cards, stay null.
     */
    public ABPaymentCardType(String vpa, String payTypeName, String citi_PG_Code, String hdfc_PG_Code, String payTypeLogo, String type, String enable_juspay, String title, String tagLine, String description, String seqno, String payment_mode, String mccCode, String directGateway) {
        PayTypeName = payTypeName;
        Citi_PG_Code = citi_PG_Code;
        Hdfc_PG_Code = hdfc_PG_Code;
        PayTypeLogo = payTypeLogo;
        this.type = type;
        this.enable_juspay = enable_juspay;
        Title = title;
        TagLine = tagLine;
        Description = description;
        this.seqno = seqno;
        this.payment_mode = payment_mode;
        this.vpa = vpa;
        this.mccCode = mccCode;
        this.directGateway = directGateway;
    }

    public String getCiti_PG_Code() {
        return this.Citi_PG_Code;
    }

    public String getDescription() {
        return this.Description;
    }

    public String getDirectGateway() {
        return this.directGateway;
    }

    public String getEnable_collect_mode() {
        return this.enable_collect_mode;
    }

    public String getEnable_juspay() {
        return this.enable_juspay;
    }

    public String getEnable_paybiz() {
        return this.enable_paybiz;
    }

    public String getGateway() {
        return this.gateway;
    }

    public String getHdfc_PG_Code() {
        return this.Hdfc_PG_Code;
    }

    public String getHeaderText() {
        return this.headerText;
    }

    public String getIsEligibleCallReq() {
        return this.isEligibleCallReq;
    }

    public String getIsExceeded() {
        return this.isExceeded;
    }

    public String getIsLoginRequired() {
        return this.isLoginRequired;
    }

    public String getIsSdk() {
        return this.isSdk;
    }

    public String getMccCode() {
        return this.mccCode;
    }

    public String getPayTypeLogo() {
        return this.PayTypeLogo;
    }

    public String getPayTypeName() {
        return this.PayTypeName;
    }

    public String getPayment_mode() {
        return this.payment_mode;
    }

    public Map<String, ABUpiRedirection> getRedirection() {
        return this.redirection;
    }

    public String getSeqNo() {
        return this.seqNo;
    }

    public String getSeqno() {
        return this.seqno;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTagLine() {
        return this.TagLine;
    }

    public String getTcMerchantId() {
        return this.tcMerchantId;
    }

    public String getTcMerchantName() {
        return this.tcMerchantName;
    }

    public String getTitle() {
        return this.Title;
    }

    public String getType() {
        return this.type;
    }

    public String getVpa() {
        return this.vpa;
    }

    /**
     * Replaces the in-memory list without touching acceptedCards; the new list reaches the table
     * only on the next save().
     */
    public void setAccept_cards(ArrayList<String> accept_cards) {
        this.accept_cards = accept_cards;
    }

    public void setCiti_PG_Code(String citiPgCode) {
        this.Citi_PG_Code = citiPgCode;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setDirectGateway(String directGateway) {
        this.directGateway = directGateway;
    }

    public void setEnable_collect_mode(String enable_collect_mode) {
        this.enable_collect_mode = enable_collect_mode;
    }

    public void setEnable_juspay(String enable_juspay) {
        this.enable_juspay = enable_juspay;
    }

    public void setEnable_paybiz(String enable_paybiz) {
        this.enable_paybiz = enable_paybiz;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setHdfc_PG_Code(String hdfc_PG_Code) {
        this.Hdfc_PG_Code = hdfc_PG_Code;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setIsEligibleCallReq(String eligibleCallReq) {
        this.isEligibleCallReq = eligibleCallReq;
    }

    public void setIsExceeded(String isExceeded) {
        this.isExceeded = isExceeded;
    }

    public void setIsLoginRequired(String loginRequired) {
        this.isLoginRequired = loginRequired;
    }

    public void setIsSdk(String sdk) {
        this.isSdk = sdk;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public void setPayTypeLogo(String payTypeLogo) {
        this.PayTypeLogo = payTypeLogo;
    }

    public void setPayTypeName(String payTypeName) {
        this.PayTypeName = payTypeName;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setRedirection(Map<String, ABUpiRedirection> redirection) {
        this.redirection = redirection;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTagLine(String tagLine) {
        this.TagLine = tagLine;
    }

    public void setTcMerchantId(String tcMerchantId) {
        this.tcMerchantId = tcMerchantId;
    }

    public void setTcMerchantName(String tcMerchantName) {
        this.tcMerchantName = tcMerchantName;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }
}

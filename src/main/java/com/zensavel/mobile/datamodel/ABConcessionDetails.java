/*
 * Describes one concession offered on a booking and whether its card is chosen: id, name, percent,
 * passenger and age limits, gender, ID-proof and senior-citizen rules, and display text. It only
 * stores values; limits such as maxPassengersAllowed or idMaxLength are not enforced here, so
 * callers must apply them. Most limits are Strings, while maxPassengersAllowed and minimumAge are
 * ints, so the two kinds differ when a value is absent: Strings default to null and ints to 0.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABConcessionDetails implements Serializable {
    /**
     * Read through two getters, isIscardSelected and iscardSelected, which return the same field;
     * it is false by default.
     */
    private boolean iscardSelected;
    private String allowedGender;
    private String catcardno;
    private String concessionId;
    private String concessionName;
    /**
     * Defaults to 0 when never set; an int cannot show that no value was provided, so a 0 from the
     * no-arg constructor looks like a real limit of zero.
     */
    private int maxPassengersAllowed;
    private String concessionPercent;
    private int minimumAge;
    private String infoMsg;
    private String applyToChild;
    private String catcardDiscount;
    private String idProofRequired;
    /**
     * idMinLength and idMaxLength are text, so comparing them to an ID's length needs parsing
     * first; for example, Integer.parseInt("10") gives 10, while parsing null or non-numeric text
     * throws NumberFormatException.
     */
    private String idMinLength;
    private String idMaxLength;
    /**
     * seniorCitizenAge is a String while minimumAge is an int, so age checks that mix the two need
     * a conversion.
     */
    private String seniorCitizenAge;
    private String seniorCitizenAgeProof;
    private String title;


    public ABConcessionDetails() {
    }

    /**
     * Sets only the five core fields; the remaining Strings stay null and iscardSelected stays
     * false until their setters run.
     */
    public ABConcessionDetails(String concessionId, String concessionName, int maxPassengersAllowed, String concessionPercent, int minimumAge) {
        this.concessionId = concessionId;
        this.concessionName = concessionName;
        this.maxPassengersAllowed = maxPassengersAllowed;
        this.concessionPercent = concessionPercent;
        this.minimumAge = minimumAge;
    }

    public String getAllowedGender() {
        return allowedGender;
    }

    public String getCatcardno() {
        return catcardno;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public String getConcessionName() {
        return concessionName;
    }

    public int getMaxPassengersAllowed() {
        return maxPassengersAllowed;
    }

    public String getConcessionPercent() {
        return concessionPercent;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    public String getInfoMsg() {
        return infoMsg;
    }

    public String getApplyToChild() {
        return applyToChild;
    }

    public String getCatcardDiscount() {
        return catcardDiscount;
    }

    public String getIdProofRequired(){
        return idProofRequired;
    }

    public String getIdMinLength(){
        return idMinLength;
    }

    public String getIdMaxLength(){
        return idMaxLength;
    }

    public String getSeniorCitizenAge() {
        return seniorCitizenAge;
    }

    public String getSeniorCitizenAgeProof() {
        return seniorCitizenAgeProof;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIscardSelected() {
        return iscardSelected;
    }

    public void setIscardSelected(boolean iscardSelected) {
        this.iscardSelected = iscardSelected;
    }

    public boolean iscardSelected() {
        return iscardSelected;
    }

    public void setAllowedGender(String allowedGender) {
        this.allowedGender = allowedGender;
    }

    public void setCatcardno(String catcardno) {
        this.catcardno = catcardno;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public void setConcessionName(String concessionName) {
        this.concessionName = concessionName;
    }

    public void setMaxPassengersAllowed(int maxPassengersAllowed) {
        this.maxPassengersAllowed = maxPassengersAllowed;
    }

    public void setConcessionPercent(String concessionPercent) {
        this.concessionPercent = concessionPercent;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public void setApplyToChild(String applyToChild) {
        this.applyToChild = applyToChild;
    }

    public void setCatcardDiscount(String catcardDiscount) {
        this.catcardDiscount = catcardDiscount;
    }

    public void setIdProofRequired(String idProofRequired) {
        this.idProofRequired = idProofRequired;
    }

    public void setIdMinLength(String idMinLength) {
        this.idMinLength = idMinLength;
    }

    public void setIdMaxLength(String idMaxLength) {
        this.idMaxLength = idMaxLength;
    }

    public void setSeniorCitizenAge(String seniorCitizenAge) {
        this.seniorCitizenAge = seniorCitizenAge;
    }

    public void setSeniorCitizenAgeProof(String seniorCitizenAgeProof) {
        this.seniorCitizenAgeProof = seniorCitizenAgeProof;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

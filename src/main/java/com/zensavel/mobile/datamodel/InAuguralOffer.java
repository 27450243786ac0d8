/*
 * Holds one offer's id, title, subtitle, amount and two selection flags as Strings, and toString
 * renders them as a single hyphen-joined line.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class InAuguralOffer implements Serializable {

    private String primeId;
    private String title;
    private String subTitle;
    private String amount;

    /**
     * Returns null unless the id, title, subtitle and amount are all non-null. autoSelect and
     * isRecommended are not checked and appear as the text null. Example: id P1, title Gold,
     * subtitle Yearly, amount 99, autoSelect null and isRecommended true give
     * P1-Gold-Yearly-99-null-true.
     */
    @Override
    public String toString() {
        if(getPrimeId()!=null && getTitle()!=null && getSubTitle()!=null && getAmount()!=null) {
            return getPrimeId() + "-" + getTitle() + "-" + getSubTitle() + "-" + getAmount() + "-"+getAutoSelect()+"-"+getIsRecommended();
        }else{
            return null;
        }
    }

    /**
     * Declared after toString but read by it; both fields start null.
     */
    private String autoSelect;
    private String isRecommended;

    public InAuguralOffer(){}

    public String getAmount() {
        return amount;
    }

    public String getAutoSelect() {
        return autoSelect;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public String getPrimeId() {
        return primeId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAutoSelect(String autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds offer and deal titles, a deal value and a list of terms, set once by the constructor,
 * since there are no setters.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABDeal implements Serializable {
    private String offer_title;
    private String deal_title;
    private String deal_value;
    /**
     * Neither constructor nor any setter sets this field, so getDeals_text returns null through
     * the shown code.
     */
    private String deals_text;
    private List<String> terms;

    public ABDeal(){}

    public ABDeal(String offer_title, String deal_title, String deal_value, List<String> terms) {
        this.offer_title=offer_title;
        this.deal_title=deal_title;
        this.deal_value=deal_value;
        this.terms=terms;
    }

    public String getDeal_title() {
        return deal_title;
    }

    public String getDeal_value() {
        return deal_value;
    }

    public String getDeals_text() {
        return deals_text;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public List<String> getTerms() {
        return terms;
    }

}

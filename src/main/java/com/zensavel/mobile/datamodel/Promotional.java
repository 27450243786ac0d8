/*
 * Holds a promotion's show flag, title and balance as Strings. There are no setters, so in this
 * class values come only from the constructor.
 */
package com.zensavel.mobile.datamodel;

public class Promotional {
    private String show;
    private String title;
    private String balance;

    public Promotional() {
    }

    /**
     * Arguments run balance, title, show, the reverse of the field order.
     */
    public Promotional(String balance, String title, String show) {
        this.balance = balance;
        this.title = title;
        this.show = show;
    }

    public String getBalance() {
        return balance;
    }

    public String getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Holds an amount, two image strings, a link and a message, set through the four-argument
 * constructor and read through getters only.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABFastFilmz implements Serializable {
    private String psgr_info_img;
    private String amount;
    private String popup_img;
    private String applink;
    /**
     * No constructor or setter sets message, so getMessage returns null through the shown code.
     */
    private String message;

    public ABFastFilmz() {
    }

    public ABFastFilmz(String amount, String psgr_info_img, String popup_img, String applink) {
        this.amount=amount;
        this.psgr_info_img=psgr_info_img;
        this.popup_img=popup_img;
        this.applink=applink;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppLink() {
        return applink;
    }

    public String getMessage() {
        return message;
    }

    public String getPopup_img() {
        return popup_img;
    }

    public String getPsgr_info_img() {
        return psgr_info_img;
    }
}

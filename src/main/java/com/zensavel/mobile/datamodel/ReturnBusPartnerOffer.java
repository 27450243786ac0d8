/*
 * Describes an offer with a title, description and image URL, plus trip details kept as Strings:
 * seat numbers, source, destination and onward date.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ReturnBusPartnerOffer implements Serializable {

    private String title;
    private String description;
    private String imgUrl;

    /**
     * The trip fields are plain text. seatNumbers is a single String rather than a list, and
     * onwardDate is not parsed or validated here.
     */
    private String seatNumbers;
    private String sourceLocation;
    private String destinationLocation;
    private String onwardDate;

    public ReturnBusPartnerOffer() {
    }

    /**
     * Sets only the display fields, with imgUrl first. The four trip fields stay null until their
     * setters run.
     */
    public ReturnBusPartnerOffer(String imgUrl, String title, String description) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getDestinationLocation() {
        return destinationLocation;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOnwardDate() {
        return onwardDate;
    }

    public String getSeatNumbers() {
        return seatNumbers;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOnwardDate(String onwardDate) {
        this.onwardDate = onwardDate;
    }

    public void setSeatNumbers(String seatNumbers) {
        this.seatNumbers = seatNumbers;
    }

    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

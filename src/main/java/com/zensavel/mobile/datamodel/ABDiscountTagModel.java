/*
 * Mutable record for one discount tag: title, name, terms text, an int image, a logo type and a
 * list position. The six-argument constructor fills every field, while the no-arg one leaves the
 * Strings null and the ints 0.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABDiscountTagModel implements Serializable {

    private int discountLogoType;         // For two boolean value 0,1
    private String discountTitle;         // will define title (Operator, Google Pay)
    private String discountName;          // discount name or promocodes etc
    private String discountTnC;
    /**
     * An int with no checks on its value; it is 0 after the no-arg constructor.
     */
    private int discountImage;
    private int discountPosition;         // define position of the list.

    public ABDiscountTagModel() {
    }

    /**
     * Parameter order differs from field order: discountImage comes second, discountLogoType
     * fourth and discountPosition sixth, so these int arguments can be swapped without a compile
     * error, for example by passing the position where the logo type goes.
     */
    public ABDiscountTagModel(String discountTitle, int discountImage, String discountName, int discountLogoType, String discountTnC, int discountPosition) {
        this.discountTitle = discountTitle;
        this.discountImage = discountImage;
        this.discountName = discountName;
        this.discountLogoType = discountLogoType;
        this.discountTnC = discountTnC;
        this.discountPosition = discountPosition;
    }

    public int getDiscountImage() {
        return discountImage;
    }

    public int getDiscountLogoType() {
        return discountLogoType;
    }

    public String getDiscountName() {
        return discountName;
    }

    public int getDiscountPosition() {
        return discountPosition;
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public String getDiscountTnC() {
        return discountTnC;
    }

    public void setDiscountImage(int discountImage) {
        this.discountImage = discountImage;
    }

    public void setDiscountLogoType(int discountLogoType) {
        this.discountLogoType = discountLogoType;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setDiscountPosition(int discountPosition) {
        this.discountPosition = discountPosition;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }

    public void setDiscountTnC(String discountTnC) {
        this.discountTnC = discountTnC;
    }
}

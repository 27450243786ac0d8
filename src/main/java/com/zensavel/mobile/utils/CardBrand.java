/*
 * Picks a card brand from the number's leading digits and gives the digit count expected for that
 * brand.
 */
package com.zensavel.mobile.utils;

/** Card brands told apart by their number prefix, with the digit count of their numbers. */
public enum CardBrand {
    AMEX(15, "34", "37"),
    DINERS(14, "300", "301", "302", "303", "304", "305", "36", "38"),
    /**
     * Has no prefixes, so the loop never matches it; it is only the fallback.
     */
    OTHER(16);

    private final int numberLength;
    private final String[] prefixes;

    CardBrand(int numberLength, String... prefixes) {
        this.numberLength = numberLength;
        this.prefixes = prefixes;
    }

    public static CardBrand fromCardNumber(String cardNumber) {
        for (CardBrand brand : values()) {
            // Brands are tried in declaration order and the first prefix match wins, so "3712…"
            // gives AMEX with 15 digits.
            for (String prefix : brand.prefixes) {
                if (cardNumber != null && cardNumber.startsWith(prefix)) {
                    return brand;
                }
            }
        }
        // Null or unmatched numbers give OTHER.
        return OTHER;
    }

    public int numberLength() {
        return numberLength;
    }
}

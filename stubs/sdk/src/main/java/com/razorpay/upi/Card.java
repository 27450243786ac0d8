// Stand-in for com.razorpay.upi.Card (Razorpay UPI Turbo): the debit card used to reset a UPI PIN.
package com.razorpay.upi;

public class Card {
    private final String expiryMonth;
    private final String expiryYear;
    private final String lastSixDigits;

    public Card(String expiryMonth, String expiryYear, String lastSixDigits) {
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.lastSixDigits = lastSixDigits;
    }
}

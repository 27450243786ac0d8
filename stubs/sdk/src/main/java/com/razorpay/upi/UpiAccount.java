// Stand-in for com.razorpay.upi.UpiAccount (Razorpay UPI Turbo): a linked bank account; the app sends
// it to its web page as JSON (Moshi reads the fields).
package com.razorpay.upi;

public class UpiAccount {
    private final String accountNumber;
    private final String ifsc;
    private final String bankName;
    private final String bankLogoURL;
    private final Vpa vpa;

    public UpiAccount(String accountNumber, String ifsc, String bankName, String bankLogoURL, Vpa vpa) {
        this.accountNumber = accountNumber;
        this.ifsc = ifsc;
        this.bankName = bankName;
        this.bankLogoURL = bankLogoURL;
        this.vpa = vpa;
    }
}

// Stand-in for com.razorpay.upi.Vpa (Razorpay UPI Turbo): a UPI address.
package com.razorpay.upi;

public class Vpa {
    private final String address;

    public Vpa(String address) {
        this.address = address;
    }
}

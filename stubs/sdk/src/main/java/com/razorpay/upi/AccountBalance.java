// Stand-in for com.razorpay.upi.AccountBalance (Razorpay UPI Turbo).
package com.razorpay.upi;

public class AccountBalance {
}

// Stand-in for com.razorpay.upi.Empty (Razorpay UPI Turbo): the result of a call that returns nothing.
package com.razorpay.upi;

public class Empty {
}

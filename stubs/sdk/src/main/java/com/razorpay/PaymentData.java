// Stand-in for com.razorpay.PaymentData (Razorpay): the data of a payment result.
package com.razorpay;

public class PaymentData {
}

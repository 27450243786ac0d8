// Stand-in for com.razorpay.upi.Callback (Razorpay UPI Turbo).
package com.razorpay.upi;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);
}

// Stand-in for com.razorpay.UpiTurboResultListener (Razorpay UPI Turbo).
package com.razorpay;

import com.razorpay.upi.UpiAccount;

import java.util.List;

public interface UpiTurboResultListener {
    void onSuccess(List<UpiAccount> accounts);

    void onFailure(Throwable error);
}

// Stand-in for com.razorpay.UpiTurboLinkAccountResultListener (Razorpay UPI Turbo).
package com.razorpay;

import com.razorpay.upi.UpiAccount;

public interface UpiTurboLinkAccountResultListener {
    void onSuccess(UpiAccount account);

    void onFailure(Throwable error);
}

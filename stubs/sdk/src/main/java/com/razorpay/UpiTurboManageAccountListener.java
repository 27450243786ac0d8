// Stand-in for com.razorpay.UpiTurboManageAccountListener (Razorpay UPI Turbo).
package com.razorpay;

import com.razorpay.upi.UpiAccount;

import java.util.List;

public interface UpiTurboManageAccountListener {
    void onSuccess(List<UpiAccount> accounts);

    void onFailure(Throwable error);
}

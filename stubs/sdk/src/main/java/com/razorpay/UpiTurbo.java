// Stand-in for Razorpay UPI Turbo (not served), a payment service: no UPI account can be linked or
// used here, so each call reports a failure to its listener.
package com.razorpay;

import com.razorpay.upi.AccountBalance;
import com.razorpay.upi.Callback;
import com.razorpay.upi.Card;
import com.razorpay.upi.Empty;
import com.razorpay.upi.UpiAccount;

public class UpiTurbo {
    UpiTurbo() {
    }

    private static Exception unavailable() {
        return new IllegalStateException("UPI Turbo is not available");
    }

    public void changeUpiPin(UpiAccount account, Callback<UpiAccount> callback) {
        callback.onFailure(unavailable());
    }

    public void delink(UpiAccount account, Callback<Empty> callback) {
        callback.onFailure(unavailable());
    }

    public void getBalance(UpiAccount account, Callback<AccountBalance> callback) {
        callback.onFailure(unavailable());
    }

    public void getLinkedUpiAccounts(String mobile, UpiTurboResultListener listener) {
        listener.onFailure(unavailable());
    }

    public void linkNewUpiAccountWithUI(String mobile, UpiTurboLinkAccountResultListener listener, String color) {
        listener.onFailure(unavailable());
    }

    public void manageUpiAccounts(String mobile, UpiTurboManageAccountListener listener) {
        listener.onFailure(unavailable());
    }

    public void resetUpiPin(Card card, UpiAccount account, Callback<Empty> callback) {
        callback.onFailure(unavailable());
    }

    public void destroy() {
    }
}

// Stand-in for Razorpay Custom UI (com.razorpay.Razorpay, not served), a payment gateway: a payment is
// never made. submit() answers with a payment error (code 2, cancelled), and UPI Turbo reports every
// call as failed.
package com.razorpay;

import android.app.Activity;
import android.webkit.WebView;

import java.util.HashMap;

public class Razorpay {
    public static final int PAYMENT_CANCELED = 2;
    private final String key;
    private final UpiTurbo upiTurbo = new UpiTurbo();
    private WebView webView;

    public Razorpay(Activity activity, String key) {
        this.key = key;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public UpiTurbo getUpiTurbo() {
        return upiTurbo;
    }

    public void submit(HashMap<String, Object> payload, PaymentResultWithDataListener listener) {
        listener.onPaymentError(PAYMENT_CANCELED, "Payment not completed: Razorpay is not available", null);
    }

    public void onBackPressed() {
    }
}

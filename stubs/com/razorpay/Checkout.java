// Stand-in for Razorpay's checkout (a billing service that can't be had here). No payment can be
// made through it: open() always answers unpaid through the activity's onPaymentError.
package com.razorpay;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_UNAVAILABLE = 1;

    public static void preload(Context context) {
    }

    public void open(Activity activity, JSONObject options) {
        ((PaymentResultListener) activity).onPaymentError(PAYMENT_UNAVAILABLE,
                "No payment service in this build");
    }
}

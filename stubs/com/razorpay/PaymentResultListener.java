// Stand-in for Razorpay's checkout callback interface (a billing service that can't be had here).
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}

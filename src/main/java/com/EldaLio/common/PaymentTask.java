/*
 * Packages a payment request as a Runnable; run passes the saved activity and PaymentInfo to the
 * LSDK singleton's payment.
 */
package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.sdk.LSDK;

final class PaymentTask implements Runnable {
    final Activity activity;
    final PaymentInfo paymentInfo;

    PaymentTask(Activity activity,PaymentInfo paymentInfo) {
        this.activity = activity;
        this.paymentInfo = paymentInfo;
    }
    @Override
    public void run() {
        LSDK.getInstance().payment(activity,paymentInfo);
    }
}

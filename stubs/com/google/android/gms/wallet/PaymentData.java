// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentData: the payment data JSON the
// Google Pay sheet returns in its result Intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** The payment data carried by a Google Pay result Intent, or null when it has none. */
    public static PaymentData getFromIntent(Intent data) {
        final String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public static PaymentData fromJson(String paymentDataJson) {
        return new PaymentData(paymentDataJson);
    }

    public String toJson() {
        return json;
    }
}

/*
 * Wraps an optional Activity in a PaymentUIRequest, making a new request on each build call.
 */
package com.garrovo.pgw.sdk.android.builder

import android.app.Activity
import com.garrovo.pgw.sdk.android.model.PaymentUIRequest

class PaymentUIBuilder(private val activity: Activity?) {

    fun build(): PaymentUIRequest {
        return PaymentUIRequest(activity)
    }

}

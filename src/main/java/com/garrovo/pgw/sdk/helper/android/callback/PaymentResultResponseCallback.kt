/*
 * Receives a payment result of type T, or the error that stopped it.
 */
package com.garrovo.pgw.sdk.helper.android.callback

interface PaymentResultResponseCallback<T> {

    fun onResponse(response: T)

    fun onFailure(error: Throwable)
}

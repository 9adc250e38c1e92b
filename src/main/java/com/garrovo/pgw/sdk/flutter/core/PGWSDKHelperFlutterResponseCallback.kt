/*
 * Wraps a helper PaymentResultResponseCallback the same way: results are serialized to JSON by
 * SDKHelper, errors become FlutterError 0099 with the message or an empty string.
 */
package com.garrovo.pgw.sdk.flutter.core

import com.garrovo.pgw.sdk.flutter.helper.SDKHelper
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback

class PGWSDKHelperFlutterResponseCallback<T>(private val callback: (Result<String>) -> Unit) : PaymentResultResponseCallback<T> {

    override fun onFailure(error: Throwable) {
        callback.invoke(Result.failure(FlutterError("0099", error.message ?: "", "")))
    }

    override fun onResponse(o: T) {
        callback.invoke(Result.success(SDKHelper.toJson<Any?>(o)))
    }
}

/*
 * Adapts an SDK APIResponseCallback to a Flutter result: responses become JSON via SDKHelper,
 * failures a FlutterError coded 0099 carrying the error message or an empty string.
 */
package com.garrovo.pgw.sdk.flutter.core

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.flutter.helper.SDKHelper

class PGWSDKFlutterResponseCallback<T>(private val callback: (Result<String>) -> Unit) : APIResponseCallback<T> {

    override fun onFailure(error: Throwable) {
        callback.invoke(Result.failure(FlutterError("0099", error.message ?: "", "")))
    }

    override fun onResponse(o: T) {
        callback.invoke(Result.success(SDKHelper.toJson<Any?>(o)))
    }
}

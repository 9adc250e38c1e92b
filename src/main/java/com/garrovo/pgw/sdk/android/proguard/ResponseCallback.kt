package com.garrovo.pgw.sdk.android.proguard

/**
 * Answer of a service call: the converted response body, or the failure (I/O, HTTP status,
 * conversion). Called on the platform's callback executor.
 */
interface ResponseCallback<T> {

    fun onResponse(response: T)

    fun onFailure(error: Throwable)
}

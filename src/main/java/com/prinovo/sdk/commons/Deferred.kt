package com.prinovo.sdk.commons

/**
 * Told once how an asynchronous send ended.
 */
interface Deferred {
    fun onSuccess(result: SendResult)
    fun onError(result: Au10Error)
}

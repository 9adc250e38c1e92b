package com.garrovo.pgw.sdk.android.callback

/**
 * Answer of one gateway call: the parsed response, or the error that kept it from arriving.
 */
interface APIResponseCallback<T> {

    fun onResponse(response: T)

    fun onFailure(error: Throwable)
}

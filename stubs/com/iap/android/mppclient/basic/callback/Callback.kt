// Stand-in for the Alipay+ MPP client SDK's com.iap.android.mppclient.basic.callback.Callback:
// the answer of an asynchronous SDK call or service.
package com.iap.android.mppclient.basic.callback

interface Callback<T> {
    fun onSuccess(result: T?)

    fun onFailure(errorCode: String?, errorMessage: String?)
}

package com.garrovo.pgw.sdk.android.callback

/**
 * Page events of the payment web view, each with the URL concerned.
 */
interface PGWWebViewClientCallback {

    fun shouldOverrideUrlLoading(url: String)

    fun onPageStarted(url: String)

    fun onPageFinished(url: String)
}

/*
 * Relays WebView page events to an optional PGWWebViewClientCallback and watches started pages for
 * the end of a payment flow. When a URL matches the payment-info pattern or the pgw scheme
 * pattern, it calls onInquiry. For a payment-info URL it passes the token after /#/info/, and for
 * a scheme URL it passes an empty string. Every link navigation is reported and then loaded in the
 * same WebView.
 */
package com.garrovo.pgw.sdk.android.core.authenticate

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garrovo.pgw.sdk.android.callback.PGWWebViewClientCallback
import com.garrovo.pgw.sdk.android.callback.PGWWebViewTransactionStatusCallback

import java.util.regex.Pattern

class PGWWebViewClient(
    private val transactionStatusCallback: PGWWebViewTransactionStatusCallback?,
    private val webViewClientCallback: PGWWebViewClientCallback?
) : WebViewClient() {
    private val paymentUrlPattern = "(?i)^https://([a-zA-Z0-9\\-]+).gateway.example/payment/(.*)/#/info/(.*)"
    private val pgwSchemePattern = "(?i)^pgw(.*)://gateway.example"

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        webViewClientCallback?.onPageFinished(url)
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        super.onPageStarted(view, url, bitmap)
        webViewClientCallback?.onPageStarted(url)

        // matches() requires the whole URL to fit the pattern, not just a prefix.
        val isPaymentUrl = Pattern.compile(paymentUrlPattern, Pattern.CASE_INSENSITIVE).matcher(url).matches()
        val isInquiryUrl = Pattern.compile(pgwSchemePattern, Pattern.CASE_INSENSITIVE).matcher(url).matches()

        if (isPaymentUrl || isInquiryUrl) {
            if (transactionStatusCallback != null) {
                // This stays empty for scheme URLs, and also for a payment URL if matching throws,
                // so onInquiry can receive an empty token.
                var paymentToken = ""
                if (isPaymentUrl) {
                    try {
                        val pattern = Pattern.compile(paymentUrlPattern, Pattern.CASE_INSENSITIVE)
                        val matcher = pattern.matcher(url)
                        while (matcher.find()) {
                            val token = matcher.group(3)
                            paymentToken = token ?: ""
                        }
                    } catch (ex: Exception) { /* do nothing */ }
                }
                transactionStatusCallback.onInquiry(paymentToken)
            }
        }
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        webViewClientCallback?.shouldOverrideUrlLoading(url)
        // Returning true after loadUrl keeps the navigation in this WebView under this client
        // instead of letting default handling run.
        view.loadUrl(url)
        return true
    }

    @Suppress("OverridingDeprecatedMember")
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // A null or empty URL is reported as an empty string and nothing is loaded. The method
        // still returns true, so the navigation is dropped.
        if (request.url != null && request.url.toString().isNotEmpty()) {
            webViewClientCallback?.shouldOverrideUrlLoading(request.url.toString())
            view.loadUrl(request.url.toString())
            return true
        }
        webViewClientCallback?.shouldOverrideUrlLoading("")
        return true
    }
}

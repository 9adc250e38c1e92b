/*
 * Shows web pages in a browser view that allows mixed content and hands file downloads to an
 * external ACTION_VIEW intent. Its web-view client watches every outgoing request for URLs that
 * start with the analytics-event prefix and reads the event from the "name" query parameter. The
 * payment_successful event opens a dialog whose Bundle holds the policy id. Each of the five step
 * events opens a dialog with an empty Bundle. Every path returns null, so no request is replaced
 * and the WebView loads each one normally.
 */
package com.telsalia.bigpay.flutter.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.telsalia.bigpay.widgets.BrowserView
import com.telsalia.bigpay.widgets.BrowserWebViewClient
import sv.openDialog

class GenericFlutterWebView constructor(context: Context, attrs: AttributeSet?) :
    BrowserView(context, attrs) {

    init {
        // Compatibility mode lets an HTTPS page load some insecure subresources under the
        // platform's compatibility rules, instead of blocking all of them.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Only the download URL affects the result; the other callback arguments reach
        // startViewIntent but go unused there.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            startViewIntent(context, url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    override fun getBrowserWebViewClient(): BrowserWebViewClient = AnalyticsWebViewClient(this)

    class AnalyticsWebViewClient(private val browserView: BrowserView) :
        BrowserWebViewClient(browserView) {

        private val analyticsUrlPrefix = "bigpay-insurance://analytics-event"
        private val nameQueryKey = "name"
        private val paymentSuccessfulEvent = "payment_successful"
        private val policyIdKey = "policyID"
        private val choosePolicyEvent = "choose_policy"
        private val fillApplicantDetailsEvent = "fill_applicant_details"
        private val reviewDetailsEvent = "review_details"
        private val agreeToTermsEvent = "agree_to_t_and_cs"
        private val fillCardDetailsEvent = "fill_card_details"

        // Event names that open a dialog with no arguments. A name outside this list that is not
        // payment_successful is ignored.
        private val stepEvents = arrayOf(
            choosePolicyEvent,
            fillApplicantDetailsEvent,
            reviewDetailsEvent,
            agreeToTermsEvent,
            fillCardDetailsEvent
        )

        // Intentionally does nothing for this browser.
        override fun onPageLoaded(view: WebView?, url: String?) {}

        // Handles event callbacks sent through the analytics-event URL; the request itself is never intercepted.
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest
        ): WebResourceResponse? {

            request.apply {
                val urlString = this.url.toString()

                if (urlString.startsWith(analyticsUrlPrefix)) {
                    try {
                        val uri = Uri.parse(urlString)
                        val eventName = uri.getQueryParameter(nameQueryKey)
                        // A missing or empty name ends handling early, with the same null result
                        // as every other path.
                        if (eventName.isNullOrEmpty()) {
                            return null
                        }

                        if (eventName == paymentSuccessfulEvent) {
                            // A URL without a policyID gives null here, and the Bundle then stores
                            // a null string under that key.
                            val policyId = uri.getQueryParameter(policyIdKey)
                            browserView.context.openDialog(
                                eventName,
                                Bundle().apply {
                                    putString(policyIdKey, policyId)
                                },
                                allowDuplicate = true
                            )
                        } else if (stepEvents.contains(eventName)) {
                            browserView.context.openDialog(eventName, Bundle(), allowDuplicate = true)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }
            }
            return null
        }
    }

    companion object {
        private fun startViewIntent(
            context: Context,
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            // The URL is the only thing passed on; the MIME type, user agent, disposition and
            // length are not set on the intent.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }
    }
}

package com.telsalia.bigpay.ui.payment.topup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import et.TopUpStage

/**
 * The payment provider's page a top-up continues on. A card's page (3-D Secure, or cash) opens in
 * the page's web view; a bank's page opens in the phone's browser. The provider ends by going to
 * the app's return address (`bigpay://topup/success?...`, `.../failure?...`, `.../cancel`),
 * whose query parameters are the payment's details.
 */
class RedirectionView(context: Context) : FrameLayout(context) {

    /** What the page is for. */
    var mode: TopUpStage.RedirectMode = TopUpStage.RedirectMode.CARD

    lateinit var redirectionDetails: TopUpStage.RedirectionDetails

    /** What the payment pages are told about the browser (its user agent). */
    val browserInfo: String get() = WebSettings.getDefaultUserAgent(context) ?: ""

    private var listener: Listener? = null
    private var topUpMode = 0
    private val webView = WebView(context)

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleReturn(request.url.toString())

            @Deprecated("Older platforms only call this form")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleReturn(url)
        }
    }

    /** How the top-up learns that the provider's page is done. */
    interface Listener {
        fun onSuccess(paymentDetailsMap: Map<String, String>)

        fun onFailure(paymentDetailsMap: Map<String, String>)

        fun onCancel()

        fun onUrlOpened(url: String)
    }

    /** [listener] hears how the page ended; [topUpMode] is the top-up screen's mode. */
    fun setListener(listener: Listener, topUpMode: Int) {
        this.listener = listener
        this.topUpMode = topUpMode
    }

    fun loadCardUrl(url: String) {
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url)
    }

    /** Opens the bank's page in the browser and says so. */
    fun loadBankUrl(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        listener?.onUrlOpened(url)
    }

    /** Stops the page. */
    fun close() {
        webView.stopLoading()
        webView.loadUrl("about:blank")
    }

    /** Whether [url] is the app's return address; if so, the listener hears how the page ended. */
    fun handleReturn(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme != RETURN_SCHEME) return false
        val details = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        when (uri.lastPathSegment) {
            "success" -> listener?.onSuccess(details)
            "failure" -> listener?.onFailure(details)
            else -> listener?.onCancel()
        }
        return true
    }

    private companion object {
        const val RETURN_SCHEME = "bigpay"
    }
}

/*
 * Gives BrowserView a client whose onPageLoaded hook has an empty body, so nothing extra runs when
 * a page finishes loading; each getBrowserWebViewClient call builds a new client bound to this
 * view.
 */
package com.telsalia.bigpay.ui.carddelivery.citylink

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.telsalia.bigpay.widgets.BrowserView
import com.telsalia.bigpay.widgets.BrowserWebViewClient

/**
 * BrowserView for CityLink pages, using its own WebViewClient
 */
class CityLinkBrowserView(context: Context, attrs: AttributeSet?) : BrowserView(context, attrs) {
    class CityLinkWebViewClient(browserView: BrowserView) : BrowserWebViewClient(browserView) {
        override fun onPageLoaded(webView: WebView, url: String) { }
    }

    override fun getBrowserWebViewClient(): BrowserWebViewClient = CityLinkWebViewClient(this)
}

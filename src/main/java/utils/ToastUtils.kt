package utils

import android.webkit.WebView

/** Helpers for the screens that show the app's own web pages. */
object ToastUtils {

    /** Readies [webView] for the app's HTML documents: UTF-8 text, no zoom controls, its own scrolling. */
    @JvmStatic
    fun setupWebView(webView: WebView) {
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.builtInZoomControls = false
        webView.isVerticalScrollBarEnabled = true
    }
}

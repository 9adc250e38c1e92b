package com.telsalia.bigpay.ui.singpass.external

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.telsalia.bigpay.widgets.BrowserView
import com.telsalia.bigpay.widgets.BrowserWebViewClient
import java.net.URISyntaxException

/**
 * Class to use as a BrowserView, which will load a Singpass url and check for success
 */
class SingpassBrowserView(context: Context?, attrs: AttributeSet?) : BrowserView(context, attrs) {
    interface SingpassInfoListener {
        fun onCancelled()

        fun onFailed()

        fun onSingpassSuccess(
            requestId: String,
            code: String,
        )
    }

    var singpassInfoListener: SingpassInfoListener? = null

    private var redirectUri: String = ""

    /**
     * The redirect_uri is read before the page loads so the client can recognise the return page.
     * A later load without that parameter keeps the previous value.
     */
    override fun loadUrl(url: String?) {
        // Note: when launching the WebView with the actual Singpass URL this query param will be present
        // We will keep a reference so the WebViewClient can check if the user is at success page
        Uri
            .parse(url)
            .getQueryParameter("redirect_uri")
            ?.let { redirectUri = it }
        super.loadUrl(url)
    }

    override fun getBrowserWebViewClient(): BrowserWebViewClient = SingpassWebViewClient(this)

    override fun configureWebView() {
        super.configureWebView()
        webView.settings.domStorageEnabled = true
    }

    private class SingpassWebViewClient(
        private val browserView: SingpassBrowserView,
    ) : BrowserWebViewClient(browserView) {
        override fun onPageLoaded(
            view: WebView,
            url: String,
        ) {
            // do nothing
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // A null request is not intercepted, so the WebView handles it itself.
            val uri = request?.url ?: return false
            // The Singpass check runs before the redirect check, so a Singpass login link always
            // opens externally.
            if (isSingpassUrl(uri)) {
                launchExternal(uri)
                return true
            } else if (uri.toString().contains(browserView.redirectUri)) {
                // User has been redirected, get the requestId and code values
                val requestId = uri.getQueryParameter("state")
                val code = uri.getQueryParameter("code")
                // A success needs both parameters: "state" carries the requestId. If either is
                // missing, the error branches below decide between cancel and failure.
                if (requestId != null && code != null) {
                    browserView.singpassInfoListener?.onSingpassSuccess(requestId, code)
                } else if (uri.getQueryParameter("error") == "access_denied") {
                    // If user denied the authorization don't show error screen
                    browserView.singpassInfoListener?.onCancelled()
                } else {
                    browserView.singpassInfoListener?.onFailed()
                }
                // The redirect page is never loaded in the WebView, whatever the outcome.
                return true
            }
            return false
        }

        private fun isSingpassUrl(uri: Uri?): Boolean {
            val isIntent = uri?.scheme.equals("intent", ignoreCase = true) || uri?.scheme.equals("https", ignoreCase = true)
            val isSingpassHost =
                uri?.host.equals("app.singpass.gov.sg", ignoreCase = true) ||
                    uri?.host.equals("singpassmobile.sg", ignoreCase = true) ||
                    uri?.host.equals("www.singpassmobile.sg", ignoreCase = true)
            val isSingpassPath = uri?.path?.contains("qrlogin") == true
            return isIntent && isSingpassHost && isSingpassPath
        }

        private fun launchExternal(uri: Uri) {
            val context: Context = browserView.getContext()
            if (uri.scheme.equals("intent", ignoreCase = true)) {
                try {
                    val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    // Only BROWSABLE activities may receive it, and clearing component and
                    // selector stops the page from naming a specific component.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    // With no handler, use the page's browser_fallback_url extra if present, else
                    // the Singpass website.
                    if (context.packageManager.resolveActivity(intent, 0) != null) {
                        context.startActivity(intent)
                    } else {
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        browserView.loadUrl(fallbackUrl ?: SINGPASS_FALLBACK_URL)
                    }
                } catch (e: URISyntaxException) {
                    // If parsing the intent fails, try fall back to the Singpass website
                    browserView.loadUrl(SINGPASS_FALLBACK_URL)
                }
                return
            }

            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (context.packageManager.resolveActivity(intent, 0) != null) {
                // Only the Singpass package may open the link. setPackage stops any other app or
                // browser from taking it.
                val apps = context.packageManager.queryIntentActivities(intent, 0)
                val match = apps.any { it.activityInfo.packageName.equals(SINGPASS_PACKAGE_ID, ignoreCase = true) }
                if (match) {
                    intent.setPackage(SINGPASS_PACKAGE_ID)
                    context.startActivity(intent)
                } else {
                    // If Singpass is not installed fall back to the Singpass website
                    browserView.loadUrl(SINGPASS_FALLBACK_URL)
                }
            } else {
                // If Singpass is not installed fall back to the Singpass website
                browserView.loadUrl(SINGPASS_FALLBACK_URL)
            }
        }
    }

    companion object {
        private const val SINGPASS_FALLBACK_URL = "https://app.singpass.gov.sg/qrlogin"
        private const val SINGPASS_PACKAGE_ID = "sg.ndi.sp"
    }
}

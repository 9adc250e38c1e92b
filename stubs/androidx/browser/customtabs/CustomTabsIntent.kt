// Stands in for androidx.browser.customtabs.CustomTabsIntent (androidx.browser): a VIEW intent for the page, with the tab's options as the library's extras; the phone's browser opens it.
package androidx.browser.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri

class CustomTabsIntent private constructor(@JvmField val intent: Intent) {

    /** Opens [url] in the browser. */
    fun launchUrl(context: Context, url: Uri) {
        intent.data = url
        context.startActivity(intent)
    }

    class Builder {
        private var urlBarHiding = false
        private var shareState = SHARE_STATE_DEFAULT

        /** Whether the URL bar hides as the page scrolls. */
        fun setUrlBarHidingEnabled(enabled: Boolean) = apply { urlBarHiding = enabled }

        /** Whether the tab offers sharing: [SHARE_STATE_DEFAULT], [SHARE_STATE_ON] or [SHARE_STATE_OFF]. */
        fun setShareState(state: Int) = apply {
            require(state in SHARE_STATE_DEFAULT..SHARE_STATE_OFF) { "Invalid value for the shareState argument" }
            shareState = state
        }

        /** [setUrlBarHidingEnabled] under its minified name. */
        fun o(enabled: Boolean) = setUrlBarHidingEnabled(enabled)

        /** [setShareState] under its minified name. */
        fun l(state: Int) = setShareState(state)

        fun build(): CustomTabsIntent = CustomTabsIntent(
            Intent(Intent.ACTION_VIEW)
                .putExtra(EXTRA_ENABLE_URLBAR_HIDING, urlBarHiding)
                .putExtra(EXTRA_SHARE_STATE, shareState)
        )
    }

    companion object {
        const val SHARE_STATE_DEFAULT = 0
        const val SHARE_STATE_ON = 1
        const val SHARE_STATE_OFF = 2
        const val EXTRA_ENABLE_URLBAR_HIDING = "android.support.customtabs.extra.ENABLE_URLBAR_HIDING"
        const val EXTRA_SHARE_STATE = "androidx.browser.customtabs.extra.SHARE_STATE"
    }
}

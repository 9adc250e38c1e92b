package uri

import android.util.Log
import app.chat.ui.UriActionType
import model.ActionMetadata
import model.ButtonSize

/**
 * The web-view handler a conversation screen has until the host sets its own: the tap is logged
 * and no page is opened.
 */
object DefaultWebViewUriHandler : WebViewUriHandler {
    private const val TAG = "DefaultWebViewUriHandler"

    override fun onWebViewUriClicked(uri: String, size: ButtonSize, urlSource: UriActionType, sourceType: ActionMetadata) {
        Log.i(TAG, "No web view handler set; ${size.label} ${urlSource.value} page from ${sourceType.value} not opened: $uri")
    }
}

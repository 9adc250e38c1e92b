package uri

import app.chat.ui.UriActionType
import model.ActionMetadata
import model.ButtonSize

/** Told when the user taps a button that opens a page in the chat's web view, at [size]. */
fun interface WebViewUriHandler {
    fun onWebViewUriClicked(uri: String, size: ButtonSize, urlSource: UriActionType, sourceType: ActionMetadata)
}

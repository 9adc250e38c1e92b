package uri

import android.util.Log
import app.chat.ui.UriActionType
import model.ActionMetadata

/**
 * The link handler a conversation screen has until the host sets its own: the tap is logged and
 * nothing is opened (opening needs the screen's context, which the host's handler has).
 */
object DefaultUriHandler : UriClickListener {
    private const val TAG = "DefaultUriHandler"

    override fun onUriClicked(uri: String, urlSource: UriActionType, isLinkCard: Boolean, sourceType: ActionMetadata) {
        Log.i(TAG, "No link handler set; ${urlSource.value} link from ${sourceType.value} not opened: $uri")
    }
}

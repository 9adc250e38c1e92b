package app.imagecell

import android.net.Uri
import app.mapper.MessageAction

/**
 * Immutable description of an image cell: remote and local URIs, message text, error and pending
 * flags, actions, Int colour values defaulting to 0, an authorization token and a direction
 * defaulting to Deferred.INBOUND_SINGLE. messageText and errorText default to empty strings, not
 * null.
 */
data class ImageCellState(
    val uri: Uri? = null,
    val localUri: Uri? = null,
    val imageType: String? = null,
    val messageText: String? = "",
    val richTextMessage: String? = null,
    val isError: Boolean = false,
    val isPending: Boolean = false,
    val actions: List<MessageAction>? = null,
    val textColor: Int = 0,
    val errorColor: Int = 0,
    val errorBackgroundColor: Int = 0,
    val backgroundColor: Int = 0,
    val actionColor: Int = 0,
    val actionTextColor: Int = 0,
    val htmlCodeBlockTextColorInt: Int = 0,
    val htmlCodeBlockBackgroundColorInt: Int = 0,
    val errorText: String? = "",
    val imageCellDirection: Deferred = Deferred.INBOUND_SINGLE,
    val authorizationToken: String? = null,
)

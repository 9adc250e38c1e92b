package uri

import app.chat.ui.UriActionType
import model.ActionMetadata

/** Told when the user taps a link in the conversation (in a text, an image, a file or a button). */
fun interface UriClickListener {
    /**
     * @param uri the link's address
     * @param urlSource what kind of item the link was in
     * @param isLinkCard whether the link is kept behind the chat's authorization (a private file)
     * @param sourceType who the item comes from
     */
    fun onUriClicked(uri: String, urlSource: UriActionType, isLinkCard: Boolean, sourceType: ActionMetadata)
}

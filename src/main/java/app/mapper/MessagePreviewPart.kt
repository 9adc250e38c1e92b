package app.mapper

/** A part of a text message that the conversation screen shows on its own. */
sealed class MessagePreviewPart {
    /** A reply the message offers: tapping it sends [text] with [payload]. */
    data class PreviewPartText(val id: String, val text: String, val payload: String) : MessagePreviewPart()

    /** A link the text carries, shown as a preview: the site's name, address and the rest of the text. */
    data class PreviewPartLink(val title: String, val url: String, val description: String?) : MessagePreviewPart()
}

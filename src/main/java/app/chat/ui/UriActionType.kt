package app.chat.ui

/**
 * What kind of item a tapped link came from; value is the source name carried with the link.
 */
enum class UriActionType(val value: String) {
    TEXT("text"),
    IMAGE("image"),
    FILE("file"),
    WEBVIEW_MESSAGE_ACTION("webview"),
    LINK_MESSAGE_ACTION("link");

    companion object {
        /** Null for a source name that is not known. */
        fun fromValue(value: String?): UriActionType? = entries.firstOrNull { it.value == value }
    }
}

package app.mapper

/**
 * Features a message is marked with in its metadata (the list under [METADATA_KEY]); a message
 * written by an AI agent carries [AI], and the screen shows a disclaimer under it.
 */
enum class MessageFeature(val value: String) {
    AI("ai");

    companion object {
        const val METADATA_KEY = "features"

        fun fromValue(value: Any?): MessageFeature? = entries.firstOrNull { it.value == value }
    }
}

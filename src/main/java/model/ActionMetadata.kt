package model

/**
 * Who an action button comes from; value is the source name the server gives. A name it does not
 * know reads as [BOT].
 */
enum class ActionMetadata(val value: String) {
    BOT("bot"),
    SURVEY("survey"),
    ZENDESK("zendesk"),
    SUNSHINE("sunshine");

    companion object {
        fun fromValue(value: String?): ActionMetadata = entries.firstOrNull { it.value == value } ?: BOT
    }
}

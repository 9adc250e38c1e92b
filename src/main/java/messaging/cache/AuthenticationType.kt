package messaging.cache

import kotlinx.serialization.Serializable

/**
 * A form the user has started to fill in on the conversation screen, kept so that it survives
 * the screen being recreated: the values entered per field and the last field shown.
 */
@Serializable
internal data class AuthenticationType(
    val values: Map<String, String> = emptyMap(),
    val lastShownFieldIndex: Int = 0,
)

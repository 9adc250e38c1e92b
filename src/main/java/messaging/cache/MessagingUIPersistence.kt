/*
 * Serializable per-conversation UI state holding the unsent composer text and a map of forms that
 * keeps insertion order.
 */
package messaging.cache

import kotlinx.serialization.Serializable

@Serializable
internal data class MessagingUIPersistence(
    val conversationId: String,
    val composerText: String = "",
    val forms: MutableMap<String, AuthenticationType> = LinkedHashMap(),
)

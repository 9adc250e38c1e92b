package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A message's action (button) as the server sends it, before `toMessageAction` reads it into a
 * [app.mapper.MessageAction]; which fields it has depends on its [type].
 */
@Serializable
data class RawMessage(
    val type: String? = null,
    @SerialName("_id") val id: String? = null,
    val text: String = "",
    /** The action's metadata, handed back to the business with it. */
    @SerialName("metadata") val postback: Map<String, String>? = null,
    val uri: String? = null,
    @SerialName("default") val isDefault: Boolean? = null,
    val fallback: String? = null,
    val openOnReceive: Boolean? = null,
    val size: String? = null,
    val payload: String? = null,
    val iconUrl: String? = null,
    val amount: Long? = null,
    val currency: String? = null,
    val state: String? = null,
)

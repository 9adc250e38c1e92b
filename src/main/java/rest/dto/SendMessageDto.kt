/*
 * Outgoing message bodies as a sealed serializable hierarchy; kotlinx encodes each subtype
 * polymorphically, using its serial name as discriminator.
 */
package rest.dto

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.SendMessageDto")
internal sealed class SendMessageDto(@Transient val type: String = "") {

    @Serializable
    @SerialName("text")
    data class Text(
        val role: String,
        val metadata: Map<String, @Contextual Any>? = null,
        val payload: String? = null,
        val text: String,
        /** The message this text answers, if any. */
        val quotedMessageId: String? = null,
    ) : SendMessageDto("text")

    /**
     * Unlike Text, quotedMessageId is required here, and form fields replace the text.
     */
    @Serializable
    @SerialName("formResponse")
    data class FormResponse(
        val role: String,
        val metadata: Map<String, @Contextual Any>? = null,
        val payload: String? = null,
        val fields: List<FormFieldDto>,
        val quotedMessageId: String,
    ) : SendMessageDto("formResponse")

}

package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A form field as it is sent back in a form response; the type name is the JSON discriminator.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.FormFieldDto")
sealed class FormFieldDto {
    abstract val id: String
    abstract val name: String
    abstract val label: String

    @Serializable
    @SerialName("text")
    data class Text(
        override val id: String,
        override val name: String,
        override val label: String,
        val placeholder: String,
        /** The answer typed. */
        val text: String? = null,
    ) : FormFieldDto()

    @Serializable
    @SerialName("email")
    data class Email(
        override val id: String,
        override val name: String,
        override val label: String,
        val placeholder: String,
        /** The address typed. */
        val email: String? = null,
    ) : FormFieldDto()

    @Serializable
    @SerialName("select")
    data class Select(
        override val id: String,
        override val name: String,
        override val label: String,
        val options: List<SelectOptionDto>,
        /** The options chosen. */
        val select: List<SelectOptionDto>? = null,
    ) : FormFieldDto()
}

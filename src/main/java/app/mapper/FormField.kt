package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A field of a form message.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.Field")
sealed class FormField {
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
        val lengthMin: Int,
        val lengthMax: Int,
        val value: String,
    ) : FormField()

    @Serializable
    @SerialName("email")
    data class Email(
        override val id: String,
        override val name: String,
        override val label: String,
        val placeholder: String,
        val defaultValue: String,
    ) : FormField() {
        /** The address the field holds: the one it was given. */
        val value: String get() = defaultValue
    }

    @Serializable
    @SerialName("select")
    data class Select(
        override val id: String,
        override val name: String,
        override val label: String,
        val placeholder: String,
        val options: List<FieldOption>,
        val maxSelections: Int,
        val defaultValues: List<FieldOption>,
    ) : FormField() {
        /** The options the field holds chosen: the ones it was given. */
        val selected: List<FieldOption> get() = defaultValues
    }
}

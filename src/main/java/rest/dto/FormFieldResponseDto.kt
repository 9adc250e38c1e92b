package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A form field as the server describes it; everything but id, name, label and type may be missing.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.FormFieldResponseDto")
data class FormFieldResponseDto(
    @SerialName("_id") val id: String,
    val name: String,
    val label: String,
    val type: String,
    val placeholder: String? = null,
    val minSize: Int? = null,
    val maxSize: Int? = null,
    val minLength: Int? = null,
    val maxLength: Int? = null,
    val maxSelections: Int? = null,
    val options: List<SelectOptionDto>? = null,
    @SerialName("select") val defaultOptions: List<SelectOptionDto>? = null,
    val text: String? = null,
    val email: String? = null,
    val value: String? = null,
    val defaultValue: String? = null,
)

package fields

import com.google.gson.annotations.SerializedName

/**
 * A piece of the customer's details that they may still correct before it is saved (e.g. from
 * Singpass): a free-text field with its current [value], or, when [options] are given, a choice
 * among them.
 */
data class EditableField(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String? = null,
    @SerializedName("options") val options: List<RemittanceTransfer>? = null,
) {
    /** Whether the field is a choice among [options] rather than free text. */
    val isChoice: Boolean get() = !options.isNullOrEmpty()
}

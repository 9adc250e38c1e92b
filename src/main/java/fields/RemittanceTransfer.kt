package fields

import com.google.gson.annotations.SerializedName

/** One choice of a form's drop-down field: the [value] sent back to the server and the name shown for it. */
data class RemittanceTransfer(
    @SerializedName("value") val value: String,
    @SerializedName("displayName") val displayName: String,
)

package wn

import com.google.gson.annotations.SerializedName

/** Whether the user's auto top-up is on; DISABLED where it is not offered at all. */
enum class AutoTopUpStatus {
    @SerializedName("ENABLED") ENABLED,
    @SerializedName("PAUSED") PAUSED,
    @SerializedName("DISABLED") DISABLED;

    /** Auto top-up is offered (on or paused), so the sources list shows its entry. */
    val isOffered: Boolean get() = this != DISABLED
}

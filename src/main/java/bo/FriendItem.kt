package bo

import contacts.Recipient
import com.google.gson.annotations.SerializedName

/**
 * A person from the user's phone contacts that money can be sent to: their [phoneNumber] (as the
 * server matches it), the name shown, and their BigPay [userId] when they use BigPay (null
 * otherwise).
 */
data class FriendItem(
    @SerializedName("phoneNumber")
    val phoneNumber: String,

    @SerializedName("displayName")
    override val displayName: String? = null,

    @SerializedName("userId")
    val userId: Long? = null,
) : Recipient {
    /** Whether the person uses BigPay (money goes to their wallet at once). */
    val isBigPayUser: Boolean get() = userId != null
}

package bo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A BigPay user the signed-in user can pay or ask for money: [userId] is the server's id (profile
 * images are looked up by it), [displayName] the name shown in friend lists.
 */
data class Friend(
    @SerializedName("userId")
    val userId: Long,

    @SerializedName("displayName")
    override val displayName: String? = null,
) : Serializable, contacts.Recipient

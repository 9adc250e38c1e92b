package bo

import ui.JsonName
import java.io.Serializable

/**
 * A BigPay user the signed-in user can pay or ask for money: [userId] is the server's id (profile
 * images are looked up by it), [displayName] the name shown in friend lists.
 */
data class Friend(
    @JsonName("userId")
    val userId: Long,

    @JsonName("displayName")
    override val displayName: String? = null,
) : Serializable, contacts.Recipient

package account

import model.ProfileStatus

/**
 * The logged-in customer as the server describes them.
 */
data class Profile(
    val id: String,
    val profileStatus: ProfileStatus,
) {
    /** The numeric user id the server gives the profile; null when [id] is not a number. */
    val userId: Long? get() = id.toLongOrNull()
}

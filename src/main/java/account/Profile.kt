package account

import model.ProfileStatus

/**
 * The logged-in customer as the server describes them.
 */
data class Profile(
    val id: String,
    val profileStatus: ProfileStatus,
)

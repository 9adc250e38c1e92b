package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server's notice that two users were merged, and why.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.UserMergeDto")
class UserMergeDto(
    private val mergedUsers: MergedUsersDto,
    private val reason: String,
) {
    fun mergedUsers(): MergedUsersDto = mergedUsers

    fun reason(): String = reason
}

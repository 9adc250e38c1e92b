package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user that survives a merge and the user that was merged into it.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.MergedUsersDto")
class MergedUsersDto(
    @SerialName("surviving") private val survivingAppUserId: String,
    @SerialName("discarded") private val userId: String,
) {
    fun survivingAppUserId(): String = survivingAppUserId

    fun userId(): String = userId
}

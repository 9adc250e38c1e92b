/*
 * Serializable record of a user merge: the surviving app user id, the merged user id and the
 * reason.
 */
package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.model.UserMerge")
data class UserMerge(
  val survivingAppUserId: String,
  val userId: String,
  val reason: String,
)

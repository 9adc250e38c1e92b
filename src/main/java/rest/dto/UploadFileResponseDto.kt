/*
 * Serializable response type whose only field is a required, non-null message id string.
 */
package rest.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.UploadFileResponseDto")
data class UploadFileResponseDto(val messageId: String)

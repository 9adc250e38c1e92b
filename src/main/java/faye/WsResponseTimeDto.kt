/*
 * Pairs an upper and a lower Long value for kotlinx serialization.
 */
package faye

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not the Kotlin package, identifies this class in serialized form.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.internal.faye.WsResponseTimeDto")
data class WsResponseTimeDto(
    val upper: Long,
    val lower: Long,
)

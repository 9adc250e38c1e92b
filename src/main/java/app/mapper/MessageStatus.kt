package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where a message stands: made here and not yet sent, sent, or failed to send.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.MessageStatus")
sealed class MessageStatus {
    @Serializable
    @SerialName("pending")
    class PendingStatus : MessageStatus()

    @Serializable
    @SerialName("sent")
    class SentStatus : MessageStatus()

    @Serializable
    @SerialName("failed")
    class FailedStatus : MessageStatus()

    /** Statuses carry no data: two statuses are equal when they are of one kind. */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass

    override fun hashCode(): Int = javaClass.name.hashCode()

    override fun toString(): String = javaClass.simpleName
}

package app.mapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where a message stands: made here and not yet sent, sent, delivered to the business, failed to
 * send, or refused by the server.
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

    /** The business has received (read) the message. */
    @Serializable
    @SerialName("delivered")
    class DeliveredStatus : MessageStatus()

    @Serializable
    @SerialName("failed")
    class FailedStatus(val reason: FailureReason = FailureReason.UNKNOWN) : MessageStatus() {
        override fun equals(other: Any?): Boolean = other is FailedStatus && other.reason == reason

        override fun hashCode(): Int = 31 * javaClass.name.hashCode() + reason.hashCode()

        override fun toString(): String = "FailedStatus($reason)"
    }

    /** The server refused the message; sending it again does not help. */
    @Serializable
    @SerialName("rejected")
    class RejectedStatus : MessageStatus()

    /** Why a message failed to send. */
    @Serializable
    enum class FailureReason {
        /** The content (a file) is larger than the server takes. */
        CONTENT_TOO_LARGE,
        UNKNOWN,
    }

    /** Statuses carry no data but a failure's reason: two statuses are equal when they are of one kind. */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass

    override fun hashCode(): Int = javaClass.name.hashCode()

    override fun toString(): String = javaClass.simpleName
}

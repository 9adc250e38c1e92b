/*
 * A serializable chat message whose equality, hash and text form all go through
 * EssentialMessageData, so two instances compare by that data rather than by every constructor
 * field. create builds a new pending message with a fresh id and a default Author.
 * withConversation returns a copy whose status reflects the business's last read time.
 */
package app.mapper

import app.util.toEpochMillis
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

@Serializable
@SerialName("zendesk.lorlavex.android.model.Message")
data class Message(
    val id: String,
    val author: Author,
    val status: MessageStatus,
    @Contextual val created: Date?,
    @Contextual val received: Date,
    val beforeTimestamp: Double,
    val content: MessageContent,
    val metadata: Map<String, @Contextual Any>?,
    val sourceId: String?,
    val localId: String,
    val payload: String?,
) {
    /**
     * With a null participant this compares author.userId to null, so it is true only when the
     * author's userId is also null.
     */
    fun isAuthoredBy(participant: Participant?): Boolean {
        return author.userId == participant?.userId
    }

    /**
     * created is nullable, and received is the fallback.
     */
    fun getCreatedOrReceived() = created ?: received

    fun toData() = EssentialMessageData(this)

    /**
     * equals and hashCode both delegate to toData, which keeps them consistent for sets and map
     * keys.
     */
    override fun equals(other: Any?) = other is Message && toData() == other.toData()

    override fun hashCode() = toData().hashCode()

    override fun toString() = toData().toString().replace("EssentialMessageData", "Message")

    /**
     * This message as [conversation] shows it: a sent message of the conversation's own user that
     * the business has read (received at or before the business's last read) counts as delivered.
     */
    fun withConversation(conversation: Conversation): Message {
        // If the business has never read, the status is left as is.
        val lastRead = conversation.businessLastRead ?: return this
        // !after means a message received exactly at lastRead also counts as read.
        val read = status is MessageStatus.SentStatus && isAuthoredBy(conversation.myself) && !received.after(lastRead)
        return if (read) copy(status = MessageStatus.DeliveredStatus()) else this
    }

    companion object {
        @JvmStatic
        fun create(
            content: MessageContent,
            createdTime: Date = Date(),
            metadata: Map<String, Any> = mapOf(),
            payload: String? = null,
        ): Message {
            // The same UUID serves as both id and localId.
            val uuid = UUID.randomUUID().toString()
            val status = MessageStatus.PendingStatus()
            // The value is truncated to whole seconds, so 90_500 ms becomes 90.0.
            val ts = TimeUnit.MILLISECONDS.toSeconds(createdTime.toEpochMillis()).toDouble()

            return Message(
                uuid, author = Author(), status = status,
                received = createdTime, created = createdTime,
                content = content, metadata = metadata, sourceId = null,
                beforeTimestamp = ts, localId = uuid, payload = payload
            )
        }
    }
}

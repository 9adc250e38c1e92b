/*
 * Plain, non-serializable holder for the core fields of a message, which can be built directly
 * from a full Message.
 */
package app.mapper

import java.util.Date

data class EssentialMessageData(
    val id: String,
    val author: Author,
    val status: MessageStatus,
    val received: Date,
    val created: Date?,
    val content: MessageContent,
    val metadata: Map<String, Any>?,
    val sourceId: String?,
    val localId: String
) {
    /**
     * Copies all nine fields straight across from the given message, with no conversion or
     * defaulting.
     */
    constructor(message: Message) : this(
        id = message.id,
        author = message.author,
        status = message.status,
        received = message.received,
        created = message.created,
        content = message.content,
        metadata = message.metadata,
        sourceId = message.sourceId,
        localId = message.localId
    )
}

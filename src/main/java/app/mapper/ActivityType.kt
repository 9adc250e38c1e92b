package app.mapper

/**
 * Activities that travel through the real-time channel; type is the name on the wire.
 */
enum class ActivityType(val type: String) {
    TYPING_START("typing:start"),
    TYPING_STOP("typing:stop"),
    CONVERSATION_READ("conversation:read"),
    CONVERSATION_ROUTING_QUEUED("conversation:routing:queued"),
    CONVERSATION_ROUTING_ASSIGNED("conversation:routing:assigned"),
    CONVERSATION_ROUTING_CLEARED("conversation:routing:cleared"),
}

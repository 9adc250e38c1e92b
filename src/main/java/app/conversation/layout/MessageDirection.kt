package app.conversation.layout

/**
 * Which way a message goes: INBOUND from the business (its agents and bots) to the user,
 * OUTBOUND from the user of this device.
 */
enum class MessageDirection {
    INBOUND,
    OUTBOUND,
}

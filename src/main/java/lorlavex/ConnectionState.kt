package lorlavex

/**
 * How the chat reaches its server: not at all, over the network only, or also over the real-time
 * channel that pushes new messages.
 */
enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECTED_REALTIME,
}

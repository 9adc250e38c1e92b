package lorlavex

/**
 * How the chat SDK is started: the integration it talks through and extra key-value settings
 * that are sent to the server with this device's client.
 */
data class ChatSettings(
    val integrationId: String,
    val configuration: Map<String, String> = emptyMap(),
)

package lorlavex

/**
 * Receives the chat SDK's events.
 */
fun interface LorlaVexListener {
    fun onEvent(event: Event)
}

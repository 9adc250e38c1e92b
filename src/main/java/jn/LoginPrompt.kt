package jn

import java.io.Serializable

/**
 * A step the server asks a user to go through after logging in (accepting updated terms, picking
 * a security image, ...): shown by the Flutter part at [route]; [mandatory] steps must be finished.
 */
data class LoginPrompt(
    val id: String,
    val route: String,
    val mandatory: Boolean = false
) : Serializable

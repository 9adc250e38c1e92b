package routes

/** The message screen, told the app version the user last logged in with (for what changed since). */
class MessageArgument(private val loggedInAppVersion: String) : MessageRoute() {
    override fun arguments(): Map<String, Any?> = mapOf("loggedInAppVersion" to loggedInAppVersion)
}

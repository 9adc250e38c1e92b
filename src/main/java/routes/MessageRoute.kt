package routes

/** The Flutter screen with the message the app shows after an update. */
open class MessageRoute : FlutterRoute(PATH) {
    companion object {
        const val PATH = "/message"
    }
}

package screens

import flutterscreens.FlutterScreen

/** The Flutter inbox screen: the user's messages. */
class InboxArgs : FlutterScreen {
    override fun route(): String = "/inbox"
}

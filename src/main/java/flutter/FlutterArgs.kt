package flutter

import flutterscreens.FlutterScreen

/**
 * The Flutter app's start screen: its home route, where a user lands once unlocked. [route] names
 * another screen of the Flutter app to open instead.
 */
data class FlutterArgs(val path: String = "/") : FlutterScreen {
    override fun route(): String = path
}

package screens

import flutterscreens.FlutterScreen

/** The Flutter part's home: the deals and rewards the user can take up. */
class FlutterHomeScreen : FlutterScreen {
    override fun route(): String = "/home"
}

package screens

import flutterscreens.FlutterScreen

/** The Flutter part's list of further services (DuitNow and the other payment services). */
class FlutterOtherScreen : FlutterScreen {
    override fun route(): String = "/other"
}

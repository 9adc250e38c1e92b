package screens

import flutterscreens.FlutterScreen

/** The Flutter part's help centre: the FAQ topics and their answers. */
class FlutterFaqScreen : FlutterScreen {
    override fun route(): String = "/faq"
}

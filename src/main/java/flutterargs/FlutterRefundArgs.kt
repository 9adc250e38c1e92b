package flutterargs

import flutterscreens.FlutterScreen

/** The Flutter part's refund request screen. */
class FlutterRefundArgs : FlutterScreen {
    override fun route(): String = "/refund"
}

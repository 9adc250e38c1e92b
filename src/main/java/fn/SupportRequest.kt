package fn

import flutterscreens.FlutterScreen

/** The Flutter part's form for asking support about a transaction. */
class SupportRequest : FlutterScreen {
    override fun route(): String = ROUTE

    companion object {
        const val ROUTE = "/support/request"
    }
}

package screens

import flutterscreens.FlutterScreen

/** One deal of the Flutter part's deals, by its [dealId]. */
class FlutterDealScreen(private val dealId: String) : FlutterScreen {
    override fun route(): String = "/deal"
    override fun arguments(): Map<String, Any?> = mapOf("dealId" to dealId)
}

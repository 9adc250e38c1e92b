package fn

import flutterscreens.FlutterScreen
import mn.CardTrackingStatus

/** The Flutter screen that shows the card's delivery in detail, given its [status]. */
class CardStatusArgs(private val status: CardTrackingStatus) : FlutterScreen {

    override fun route(): String = ROUTE

    override fun arguments(): Map<String, Any?> = mapOf(
        "proxyNumber" to status.proxyNumber,
        "deliveryStatus" to status.deliveryStatus.name,
        "cardStatus" to status.cardStatus?.name,
        "trackingNumber" to status.trackingNumber,
        "trackingLink" to status.trackingLink,
        "address" to status.address,
    )

    companion object {
        const val ROUTE = "/card/status"
    }
}

package routes

import com.telsalia.bigpay.model.network.response.CardData

/** The Flutter screen that shows where [card] is delivered ([address]) and lets the user change it. */
class CardAddressRoute(private val card: CardData, private val address: String) : FlutterRoute("/card/address") {

    override fun arguments(): Map<String, Any?> = mapOf(
        "proxyNumber" to card.proxyNumber,
        "address" to address
    )
}

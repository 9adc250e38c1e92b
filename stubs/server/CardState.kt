// Stands in for the BigPay back end's card data (see CardRoutes): each user's cards with their
// status, PIN and delivery, in memory.
package server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CardState {

    /** One card; [status] is a BigpayCardStatus name, [deliveryStatus] a CardDeliveryStatus name. */
    class Card(
        val proxyNumber: String,
        val maskedCardNumber: String,
        @Volatile var status: String,
        @Volatile var deliveryStatus: String = "PENDING",
        @Volatile var pin: String? = null,
        /** The security code printed on the card, which activates it. */
        val cvv: String? = null,
        /** The courier's tracking number and page, once the card is shipped. */
        @Volatile var trackingNumber: String? = null,
        @Volatile var trackingLink: String? = null,
        /** Wrong security codes given so far. */
        @Volatile var cvvAttempts: Int = 0,
    )

    /** The cards of each user, by user id, oldest first. */
    val cards: MutableMap<String, MutableList<Card>> = ConcurrentHashMap()

    fun addCard(user: String, card: Card) {
        cards.getOrPut(user) { CopyOnWriteArrayList() }.add(card)
    }

    fun card(user: String, proxyNumber: String?): Card? = cards[user]?.firstOrNull { it.proxyNumber == proxyNumber }

    /** What a replacement card costs in each region (by country code). */
    val replacementFees: MutableMap<String, java.math.BigDecimal> = ConcurrentHashMap(mapOf(
        "MY" to java.math.BigDecimal("12.00"), "SG" to java.math.BigDecimal("10.00")))
}

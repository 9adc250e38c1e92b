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
    )

    /** The cards of each user, by user id, oldest first. */
    val cards: MutableMap<String, MutableList<Card>> = ConcurrentHashMap()

    fun addCard(user: String, card: Card) {
        cards.getOrPut(user) { CopyOnWriteArrayList() }.add(card)
    }

    fun card(user: String, proxyNumber: String?): Card? = cards[user]?.firstOrNull { it.proxyNumber == proxyNumber }
}

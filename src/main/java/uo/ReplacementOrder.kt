package uo

import com.telsalia.bigpay.model.network.request.CardOrderAddress
import sn.ChooserItem
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The replacement card being ordered, filled in across its screens: why the card is replaced, the
 * address it goes to (none: the address on file) and the one-time code that confirms the order.
 */
@Singleton
class ReplacementOrder @Inject constructor() {
    var reason: ChooserItem? = null
    var address: CardOrderAddress? = null
    var otpToken: String? = null

    /** Forgets the order (placed, or given up). */
    fun clear() {
        reason = null
        address = null
        otpToken = null
    }
}

package p2pflow

import bo.FriendItem
import com.telsalia.bigpay.model.network.models.CurrentEvent
import java.io.Serializable
import java.math.BigDecimal

/** What each step of the P2P flow shows. */
sealed class P2PDetails : Serializable {

    /** The pay page: [amount] to [friend] in [mode]; [passcodeRequired] when paying asks for the passcode. */
    data class PaymentDetails(
        val amount: BigDecimal,
        val note: String?,
        val reference: String?,
        val memo: String?,
        val friend: FriendItem,
        val mode: P2PMode,
        val event: CurrentEvent?,
        val passcodeRequired: Boolean = false,
    ) : P2PDetails()

    /** The passcode step that confirms a payment in [mode]. */
    data class PasscodeDetails(val mode: P2PMode) : P2PDetails()

    /** The payment of [amount] to [friend] is under way. */
    data class InProgressDetails(val amount: BigDecimal, val friend: FriendItem) : P2PDetails()

    /** [amount] reached [friend] (during the festival [event], if any). */
    data class SuccessDetails(val amount: BigDecimal, val friend: FriendItem, val event: CurrentEvent?) : P2PDetails()
}

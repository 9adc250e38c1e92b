package pay

import p2pflow.P2PMode
import java.io.Serializable
import java.math.BigDecimal

/** What the pay step shows: to whom ([recipientName]), in which [mode], the amount and note so far, and its [options]. */
data class PayState(
    val recipientName: String,
    val mode: P2PMode,
    val amount: BigDecimal,
    val note: String?,
    val options: PayFragmentOptions = PayFragmentOptions(),
) : Serializable

package pay

import java.math.BigDecimal
import p2pflow.P2PMode

/** A payment the pay page asks for: [amount] in [mode], with the user's [note], a [reference] and a [memo] (each null when left out). */
data class PayRequest(
    val mode: P2PMode,
    val amount: BigDecimal,
    val note: String? = null,
    val reference: String? = null,
    val memo: String? = null,
)

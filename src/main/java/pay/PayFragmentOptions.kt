package pay

import java.io.Serializable
import java.math.BigDecimal

/** What the pay page offers: a note field, and the fee a transfer carries (null: none). */
data class PayFragmentOptions(val allowNote: Boolean = true, val fee: Fee? = null) : Serializable {

    /** A transfer's fee: [amount] in [currency]. */
    data class Fee(val amount: BigDecimal, val currency: String) : Serializable
}

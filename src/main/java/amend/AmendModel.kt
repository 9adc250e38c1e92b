package amend

import java.io.Serializable
import java.math.BigDecimal

/**
 * A split bill ready to amend: the bill's [total] and currency, the merchant when it came from a
 * transaction, the shares ([items], even at first) and the bill's photo ([imagePath], null for none).
 */
data class AmendModel(
    val total: BigDecimal,
    val currencyCode: String,
    val items: List<SplitBillItem>,
    val merchant: String? = null,
    val transactionId: Long? = null,
    val imagePath: String? = null,
) : Serializable {
    /** The shares' sum. */
    val itemsTotal: BigDecimal get() = items.fold(BigDecimal.ZERO) { sum, it -> sum + it.amount }
}

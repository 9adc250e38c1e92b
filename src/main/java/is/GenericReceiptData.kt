package `is`

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * A payment's receipt: when it was made ([date]), the total paid ([amount], in the region's
 * currency) and its lines ([items]); a receipt without a date or total leaves those unshown.
 */
data class GenericReceiptData(
    val date: Date?,
    val amount: BigDecimal?,
    val items: List<ReceiptItem>
) : Serializable

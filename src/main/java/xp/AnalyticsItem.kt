package xp

import com.telsalia.bigpay.model.network.response.CategoryGroup
import java.math.BigDecimal

/** One slice of a month's spending: the [category] (null: uncategorised), what was spent and its share in percent. */
data class AnalyticsItem(
    val category: CategoryGroup?,
    val amount: BigDecimal,
    val percent: Float
) {
    companion object {
        /** Biggest spending first. */
        fun sort(items: MutableList<AnalyticsItem>) = items.sortByDescending { it.amount }
    }
}

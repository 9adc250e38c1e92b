package filters

import com.telsalia.bigpay.model.network.response.CategoryGroup
import com.telsalia.bigpay.model.network.response.Transaction
import java.math.BigDecimal
import java.util.Date

/** A value chosen for one transaction search filter; [label] is what its chip shows. */
sealed class FilterValue {
    abstract val label: String

    /** Transactions of at least [min] and at most [max] (either may be open). */
    data class AmountValue(val min: BigDecimal?, val max: BigDecimal?) : FilterValue() {
        override val label: String get() = "${min?.toPlainString() ?: ""} - ${max?.toPlainString() ?: ""}"
    }

    /** Transactions made in one of [countries] (ISO codes). */
    data class CountryValue(val countries: List<String>) : FilterValue() {
        override val label: String get() = countries.joinToString(", ")
    }

    data class CategoryValue(val categories: List<CategoryGroup>) : FilterValue() {
        override val label: String get() = categories.joinToString(", ") { it.name }
    }

    data class TypeValue(val types: List<Transaction.TransactionType>) : FilterValue() {
        override val label: String get() = types.joinToString(", ") { it.name }
    }

    /** Transactions from [start] to [end] (days, both included). */
    data class DateRangeValue(val start: Date, val end: Date, override val label: String) : FilterValue()
}

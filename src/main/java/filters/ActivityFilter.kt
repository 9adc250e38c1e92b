package filters

import java.io.Serializable

/** A filter of the transaction list: the transactions whose [field] (merchant, category, ...) is [value]. */
data class ActivityFilter(val field: String, val value: String) : Serializable

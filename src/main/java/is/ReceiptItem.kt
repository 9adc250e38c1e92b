package `is`

import java.io.Serializable

/** One line of a receipt: what it is ([label]) and its [value] as shown. */
data class ReceiptItem(
    val label: String,
    val value: String
) : Serializable

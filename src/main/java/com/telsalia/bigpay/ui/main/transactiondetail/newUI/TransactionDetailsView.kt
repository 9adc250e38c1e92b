/*
 * Rebuilds a vertical column with one plain text row for each known detail. Every call to bind
 * clears the rows first.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.model.network.response.TransactionDetails
import utils.formatAmount

/** The detail rows of a transaction: merchant, description and total, each shown only when known. */
class TransactionDetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun bind(details: TransactionDetails) {
        // Clearing first keeps a second bind from adding rows under the old ones.
        removeAllViews()
        // Null values are dropped here and blank ones by the filter. A total without a currency
        // shows just the formatted amount.
        listOfNotNull(
            details.merchantName,
            details.description,
            details.totalAmount?.let { it.formatAmount(2, true) + (details.totalCurrency?.let { c -> " $c" } ?: "") }
        ).filter { it.isNotBlank() }.forEach { addView(TextView(context).apply { text = it }) }
    }
}

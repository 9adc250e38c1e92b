/*
 * Shows a transaction's description above its amount in large text. The amount carries the
 * transaction's currency. The two texts are built once in init, bind fills them, and the getters
 * read back what is shown.
 */
package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.model.network.response.Transaction
import utils.formatAmount

/** The top of a transaction's detail: what it was and what it cost, in the transaction's currency. */
class TransactionHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val descriptionText = TextView(context)
    private val amountText = TextView(context).apply { textSize = 28f }

    init {
        orientation = VERTICAL
        // Added in this order, so the description sits above the amount.
        addView(descriptionText)
        addView(amountText)
    }

    /**
     * Returns the text currently shown, so it is empty before bind.
     */
    val description: CharSequence get() = descriptionText.text
    val amount: CharSequence get() = amountText.text

    fun bind(transaction: Transaction) {
        // A missing description shows as empty text.
        descriptionText.text = transaction.description.orEmpty()
        amountText.text = transaction.totalAmount.formatAmount(2, true) + " " + transaction.transCurrency
    }
}

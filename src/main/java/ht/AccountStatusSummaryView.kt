package ht

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R

/** The wallet after a top-up: the amount added, the new balance, and a button to go on. */
class AccountStatusSummaryView(context: Context) : LinearLayout(context) {

    val amountLabel = TextView(context).apply { textSize = 24f }
    val balanceLabel = TextView(context)
    val actionButton = Button(context).apply { setText(R.string.receipt_done) }

    init {
        orientation = VERTICAL
        listOf(amountLabel, balanceLabel, actionButton).forEach {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /** Shows [summary]; the button runs [onAction]. */
    fun bind(summary: AccountStatusSummary, onAction: () -> Unit) {
        amountLabel.text = context.getString(R.string.amount, summary.currency, summary.topUpAmount.toPlainString())
        balanceLabel.text = context.getString(R.string.top_up_summary_balance, summary.currency, summary.balance.toPlainString())
        actionButton.setOnClickListener { onAction() }
    }
}

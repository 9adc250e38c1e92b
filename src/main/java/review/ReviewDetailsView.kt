/*
 * Builds, in code, a vertical stack of five text lines and the Pay button. setBillDetails fills
 * them from one bill and is the only place where the button's enabled state and the cannot-pay
 * notice change.
 */
package review

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import billing.PayBillDetails
import com.telsalia.bigpay.R
import kn.AccountType

/** The bill as it will be paid (company, customer number, description, amount) and Pay, enabled only when the bill can be paid. */
class ReviewDetailsView(context: Context) : LinearLayout(context) {

    val companyLabel = TextView(context)
    val accountLabel = TextView(context)
    val descriptionLabel = TextView(context)
    val amountLabel = TextView(context).apply { textSize = 24f }
    val statusLabel = TextView(context)
    val payButton = Button(context).apply {
        // A fixed id, so the button can be found by id from outside this view.
        id = R.id.billsReviewDetailsBtnPay
        setText(R.string.pay)
    }

    init {
        orientation = VERTICAL
        listOf(companyLabel, accountLabel, descriptionLabel, amountLabel, statusLabel, payButton)
            .forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }

    fun setBillDetails(details: PayBillDetails, canPay: Boolean) {
        companyLabel.text = details.company.name
        // Phone-number accounts get the mobile-number header, and every other account type gets
        // the account-number header.
        val header = if (details.accountType == AccountType.PHONE_NUMBER) R.string.mobile_number_header else R.string.account_number_header
        accountLabel.text = context.getString(header) + ": " + details.accountNumber
        descriptionLabel.text = details.description.orEmpty()
        // Rounded half-up to two decimals and printed without an exponent: 12.345 shows as 12.35,
        // and 1E+3 as 1000.00.
        amountLabel.text = context.getString(R.string.amount, config.CurrencyConfig.defaultCurrency(), details.amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString())
        // Empty when the bill can be paid, which clears a notice left from an earlier bill.
        statusLabel.text = if (canPay) "" else context.getString(R.string.bills_cannot_pay)
        payButton.isEnabled = canPay
    }
}

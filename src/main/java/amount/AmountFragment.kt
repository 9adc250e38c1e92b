/*
 * Reads the amount, merchant and transaction flag from the fragment's arguments. It fills the
 * amount field only when the amount is positive, and locks that field for a bill from a
 * transaction. On Continue, it re-reads the field, rounds it to cents, and either shows an error
 * or passes the amount and the trimmed merchant on.
 */
package amount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telsalia.bigpay.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The first split-bill page: the bill's amount and what it was for (the merchant, given when the
 * bill comes from a transaction). A bill from a transaction keeps its amount; otherwise the user
 * types it, and it must be above zero. Continue hands both to the [ScreenNamed] listener.
 */
class AmountFragment : Fragment() {

    /**
     * Set only by newInstance and not kept in the arguments, so after the fragment is recreated it
     * is null and the activity is used instead.
     */
    private var listener: ScreenNamed? = null

    /**
     * 0.0 when the argument is missing, which leaves the field empty.
     */
    private val amount by lazy { arguments?.getDouble(ARG_AMOUNT, 0.0) ?: 0.0 }
    private val merchant by lazy { arguments?.getString(ARG_MERCHANT) }
    private val fromTransactionDetails by lazy { arguments?.getBoolean(ARG_FROM_TRANSACTION, false) ?: false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_split_bill_amount, container, false)
        val amountField = root.findViewById<EditText>(R.id.splitAmountValue)
        val merchantField = root.findViewById<EditText>(R.id.splitAmountMerchant)
        val error = root.findViewById<TextView>(R.id.splitAmountError)
        // Rounds half up, so 12.345 is shown as "12.35".
        if (amount > 0) amountField.setText(BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString())
        // A disabled field is still read on Continue, so a bill from a transaction must already be
        // above zero to pass.
        amountField.isEnabled = !fromTransactionDetails
        merchantField.setText(merchant.orEmpty())
        root.findViewById<Button>(R.id.splitAmountContinue).setOnClickListener {
            val typed = amountField.text.toString().trim().toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)
            // A blank entry, a non-number, or a value at or below zero shows the error and sends
            // nothing.
            if (typed == null || typed.signum() <= 0) {
                error.setText(R.string.split_bill_amount_invalid)
                error.visibility = View.VISIBLE
            } else {
                // Hides any error left from an earlier tap before the amount is passed on.
                error.visibility = View.GONE
                (listener ?: activity as? ScreenNamed)?.submitAmount(typed.toDouble(), merchantField.text.toString().trim())
            }
        }
        return root
    }

    companion object {
        private const val ARG_AMOUNT = "amount"
        private const val ARG_MERCHANT = "merchant"
        private const val ARG_FROM_TRANSACTION = "from_transaction_details"

        fun newInstance(listener: ScreenNamed, amount: Double, merchant: String?, fromTransactionDetails: Boolean): AmountFragment =
            AmountFragment().apply {
                this.listener = listener
                arguments = Bundle().apply {
                    putDouble(ARG_AMOUNT, amount)
                    putString(ARG_MERCHANT, merchant)
                    putBoolean(ARG_FROM_TRANSACTION, fromTransactionDetails)
                }
            }
    }
}

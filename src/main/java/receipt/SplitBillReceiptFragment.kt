/*
 * Builds the receipt's views once, in onCreateView, from the arguments that newInstance puts in
 * the Bundle: the receipt and whether it was opened from a transaction's details, both read lazily
 * on first use. Amounts are shown rounded half-up to two decimals, followed by the receipt's
 * currency code. Each participant gets one text row, appended in list order.
 */
package receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telsalia.bigpay.R
import java.math.RoundingMode
import pv.format

/**
 * A split bill's receipt (the `receipt` argument): reference, date, what it was for, the amount
 * asked, who paid and each friend's share. Right after the requests went out it says so; opened
 * from a transaction's details it shows the receipt only. Done closes the split-bill screen.
 */
class SplitBillReceiptFragment : Fragment() {

    /**
     * Needs the receipt argument from newInstance; without it, casting null to the non-null type
     * throws on first use.
     */
    private val data: SplitBillReceiptData by lazy { arguments?.getSerializable(ARG_RECEIPT) as SplitBillReceiptData }
    /**
     * False when the arguments or the flag are missing.
     */
    private val fromTransactionDetails by lazy { arguments?.getBoolean(ARG_FROM_TRANSACTION, false) ?: false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_split_bill_receipt, container, false)
        root.findViewById<TextView>(R.id.splitReceiptHeading).visibility = if (fromTransactionDetails) View.GONE else View.VISIBLE
        root.findViewById<TextView>(R.id.splitReceiptTitle).text = data.title.ifBlank { getString(R.string.split_bill_receipt_default_title) }
        // For example, 12.345 shows as 12.35, 12.344 as 12.34 and 10 as 10.00.
        root.findViewById<TextView>(R.id.splitReceiptAmount).text =
            getString(R.string.split_bill_amount_with_currency, data.amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), data.currencyCode)
        root.findViewById<TextView>(R.id.splitReceiptDate).text = format(data.date)
        root.findViewById<TextView>(R.id.splitReceiptReference).text = getString(R.string.split_bill_receipt_reference, data.referenceId)
        val payer = root.findViewById<TextView>(R.id.splitReceiptPayer)
        payer.visibility = if (data.payerName.isNullOrBlank()) View.GONE else View.VISIBLE
        // The text is set even when the row is hidden; orEmpty keeps a null name from being
        // formatted as "null".
        payer.text = getString(R.string.split_bill_receipt_paid_by, data.payerName.orEmpty())
        val participants = root.findViewById<LinearLayout>(R.id.splitReceiptParticipants)
        data.participants.forEach { participant ->
            participants.addView(TextView(inflater.context).apply {
                // Participants who have paid get a different string; a missing name is formatted
                // as empty.
                text = getString(
                    if (participant.paid) R.string.split_bill_receipt_share_paid else R.string.split_bill_receipt_share,
                    participant.displayName.orEmpty(),
                    participant.amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    data.currencyCode,
                )
            })
        }
        // Closes the whole hosting activity, not only this fragment.
        root.findViewById<Button>(R.id.splitReceiptDone).setOnClickListener { activity?.finish() }
        return root
    }

    companion object {
        private const val ARG_RECEIPT = "receipt"
        private const val ARG_FROM_TRANSACTION = "from_transaction_details"

        fun newInstance(data: SplitBillReceiptData, fromTransactionDetails: Boolean): SplitBillReceiptFragment =
            SplitBillReceiptFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_RECEIPT, data)
                    putBoolean(ARG_FROM_TRANSACTION, fromTransactionDetails)
                }
            }
    }
}

/*
 * Builds one row per share from the serialized AmendModel argument: the friend's name, and a
 * decimal field tagged "share_" plus the user id, filled with the share rounded to two places.
 * Every edit recomputes the total shown. Send checks the typed shares, pairs them by position with
 * the model's items, and passes the amended copy to the hosting activity when it implements
 * FriendSelectionListener. The order of fields must match the order of model.items, because that
 * pairing depends on it.
 */
package amend

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telsalia.bigpay.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The split-bill page where the user sets each friend's share of the bill (the `model` argument,
 * evenly shared to begin with). The total follows the shares; sending needs every share above zero
 * and the shares not above the bill, and hands the amended bill to the hosting screen ([FriendSelectionListener]).
 */
class AmendAmountFragment : Fragment() {

    /**
     * Read on first use. A fragment created without newInstance has no model argument, and the
     * cast then throws.
     */
    private val model: AmendModel by lazy { arguments?.getSerializable(ARG_MODEL) as AmendModel }
    /**
     * Entry i belongs to model.items[i]. The list is cleared on each onCreateView so that a
     * recreated view does not add to the old fields.
     */
    private val fields = ArrayList<EditText>()
    private lateinit var total: TextView
    private lateinit var error: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_amend_amount, container, false)
        val shares = root.findViewById<LinearLayout>(R.id.splitAmendShares)
        total = root.findViewById(R.id.splitAmendTotal)
        error = root.findViewById(R.id.splitAmendError)
        fields.clear()
        model.items.forEach { item ->
            val row = LinearLayout(inflater.context).apply { orientation = LinearLayout.HORIZONTAL }
            row.addView(TextView(inflater.context).apply { text = item.friend.displayName }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val field = EditText(inflater.context).apply {
                tag = "share_${item.friend.userId}"
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // The text is set before the watcher is added, so filling the field does not
                // trigger showTotal. For example, 33.333 shows as "33.33".
                setText(item.amount.setScale(2, RoundingMode.HALF_UP).toPlainString())
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) = showTotal()
                })
            }
            fields += field
            row.addView(field, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            shares.addView(row)
        }
        root.findViewById<Button>(R.id.splitAmendSend).setOnClickListener { send() }
        // Shows the total once for the starting shares, since no edit has happened yet.
        showTotal()
        return root
    }

    /** The shares as typed; null for one that is not a number. */
    private fun typedShares(): List<BigDecimal?> =
        fields.map { it.text.toString().trim().toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP) }

    private fun showTotal() {
        // A share that is not a number counts as zero here. For example, "10", "abc" and "5.5"
        // give 15.50.
        val sum = typedShares().fold(BigDecimal.ZERO) { acc, it -> acc + (it ?: BigDecimal.ZERO) }
        // setScale(2) needs no rounding mode, because every term already has two decimals.
        total.text = getString(R.string.split_bill_amend_total, sum.setScale(2).toPlainString(), model.currencyCode)
    }

    private fun send() {
        val amounts = typedShares()
        // A blank or non-numeric share, or one at or below zero, stops the send. With no shares at
        // all, the check passes.
        if (amounts.any { it == null || it.signum() <= 0 }) {
            error.setText(R.string.split_bill_share_invalid)
            error.visibility = View.VISIBLE
            return
        }
        // The shares may come to less than the bill, never more (SplitBillAmendAmountView.showAmountExceedsTotalError).
        if (amounts.fold(BigDecimal.ZERO) { sum, it -> sum + it!! } > model.total) {
            // For example, a bill of 100.00 with shares of 60.00 and 50.00 totals 110.00, so this
            // error is shown with the 100.00 bill.
            error.text = getString(R.string.split_bill_shares_exceed_total, model.total.setScale(2).toPlainString(), model.currencyCode)
            error.visibility = View.VISIBLE
            return
        }
        // Hides any error left from an earlier attempt.
        error.visibility = View.GONE
        // Every amount is non-null at this point because of the check above. zip pairs the amounts
        // with the items by index.
        val items = model.items.zip(amounts) { item, amount -> SplitBillItem(item.friend, amount!!) }
        (activity as? FriendSelectionListener)?.onAmendModel(model.copy(items = items))
    }

    companion object {
        private const val ARG_MODEL = "amend_model"

        fun newInstance(model: AmendModel): AmendAmountFragment =
            AmendAmountFragment().apply { arguments = Bundle().apply { putSerializable(ARG_MODEL, model) } }
    }
}

/*
 * Builds the pay step from arguments set by newInstance: the PayState, whether to fade in, and
 * whether a passcode step follows. onViewCreated fills the fields from that state and wires the
 * buttons. pay() checks the typed amount and hands a PayRequest to the host. The host is the
 * reference newInstance gave, or the activity when that reference is gone. handleBack checks the
 * two text fields before letting back run.
 */
package pay

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.telsalia.bigpay.R
import p2pflow.P2PFragment
import java.math.BigDecimal

/**
 * The pay step of the P2P flow: the user types an amount (and a note, where the options allow
 * one) and pays, or asks, the friend; the host hears the request. Back with something typed asks
 * before it is thrown away.
 */
class PayFragment : P2PFragment() {

    /**
     * Only newInstance sets this, and it is not kept in the arguments, so a fragment the system
     * recreates starts with null here. onDetach clears it too.
     */
    private var host: RemittanceTransfer? = null

    /**
     * Read from the arguments on first use and then kept; a missing Bundle throws through
     * requireArguments.
     */
    private val state by lazy { requireArguments().getSerializable(ARG_STATE) as PayState }

    private lateinit var amount: EditText
    private lateinit var note: EditText
    private lateinit var error: TextView

    override fun hasGradientBackground() = true

    private fun host(): RemittanceTransfer? = host ?: activity as? RemittanceTransfer

    private fun requireArguments(): Bundle = arguments ?: throw IllegalStateException("PayFragment $this has no arguments")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_p2p_pay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amount = view.findViewById(R.id.payAmount)
        note = view.findViewById(R.id.payNote)
        error = view.findViewById(R.id.payError)
        view.findViewById<TextView>(R.id.payRecipient).text = getString(R.string.p2p_pay_title, state.recipientName)
        // A zero or negative amount, such as the BigDecimal.ZERO a new pay step starts with,
        // leaves the field empty. toPlainString writes 1E+3 as "1000", not in exponent form.
        if (state.amount.signum() > 0) amount.setText(state.amount.toPlainString())
        note.setText(state.note.orEmpty())
        // When notes are not allowed the field is hidden, and pay() drops any text left in it.
        note.visibility = if (state.options.allowNote) View.VISIBLE else View.GONE
        val pay = view.findViewById<Button>(R.id.payButton)
        // The label depends on whether a passcode step follows: continue when it does, pay when it
        // does not.
        pay.setText(if (requireArguments().getBoolean(ARG_PASSCODE)) R.string.p2p_continue else R.string.p2p_pay)
        pay.setOnClickListener { pay() }
        view.findViewById<Button>(R.id.payTopUp).setOnClickListener {
            // An empty or non-numeric field tops up with 0.0.
            host()?.openTopUp(typedAmount()?.toDouble() ?: 0.0)
        }
        view.findViewById<Button>(R.id.payCancel).setOnClickListener { host()?.onPayCancelled() }
        // Fades in over 200 ms only when asked, as when the flow comes back here from the passcode
        // step.
        if (requireArguments().getBoolean(ARG_ANIMATED)) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(200).start()
        }
    }

    /**
     * Null for blank or non-numeric text, such as "" or "abc".
     */
    private fun typedAmount(): BigDecimal? = amount.text.toString().trim().toBigDecimalOrNull()

    private fun pay() {
        val value = typedAmount()
        // Rejects zero, negatives and more than two decimals. "10.5" (scale 1) passes; "10.505"
        // (scale 3) and "0" fail.
        if (value == null || value.signum() <= 0 || value.scale() > 2) {
            error.setText(R.string.p2p_amount_invalid)
            error.visibility = View.VISIBLE
            return
        }
        error.visibility = View.GONE
        val typedNote = note.text.toString().trim().takeIf { it.isNotEmpty() && state.options.allowNote }
        // With no host, nothing is sent, though the error line is already hidden.
        val host = host() ?: return
        // With no usable note typed, the note falls back to the host's preset note for this
        // amount, which may be null.
        host.onPayRequested(PayRequest(state.mode, value, typedNote ?: host.getPayData(value)?.txnNote))
    }

    /** Back on this step: with an amount or note typed, asks first; else [onBack] runs. */
    fun handleBack(onBack: () -> Unit) {
        // Nothing typed in either field means nothing is lost, so back goes ahead without a
        // dialog.
        if (amount.text.isNullOrBlank() && note.text.isNullOrBlank()) {
            onBack()
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_discard_changes_title)
            .setMessage(R.string.dialog_discard_changes_message)
            .setPositiveButton(R.string.dialog_discard) { _, _ -> onBack() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDetach() {
        // Drops the reference so this fragment does not keep an old host, and host() then falls
        // back to the activity.
        host = null
        super.onDetach()
    }

    companion object {
        private const val ARG_STATE = "pay_state"
        private const val ARG_ANIMATED = "animated"
        private const val ARG_PASSCODE = "passcode_required"

        /** The pay step showing [state] for [host]; [passcodeRequired] when paying asks for the passcode next. */
        fun newInstance(host: RemittanceTransfer, state: PayState, animated: Boolean, passcodeRequired: Boolean): PayFragment =
            PayFragment().also {
                it.host = host
                it.arguments = Bundle().apply {
                    putSerializable(ARG_STATE, state)
                    putBoolean(ARG_ANIMATED, animated)
                    putBoolean(ARG_PASSCODE, passcodeRequired)
                }
            }
    }
}

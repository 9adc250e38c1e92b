/*
 * Shows a P2P payment on its way, using the amount and friend that newInstance stores in the
 * arguments. onViewCreated writes them into the message line. finishProgress replaces the spinner
 * with a success or failure line, waits RESULT_SHOWN_MS and then calls the caller's onFinished, so
 * the flow moves on only after the outcome has been visible.
 */
package paymentprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import bo.FriendItem
import com.telsalia.bigpay.R
import p2pflow.P2PFragment
import java.math.BigDecimal

/**
 * The step shown while a P2P payment is on its way: the amount and the friend, with a spinner
 * until [finishProgress] says how it ended.
 */
class PaymentInProgressFragment : P2PFragment() {

    override fun hasGradientBackground() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_in_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the message keeps the text the layout gives it.
        val args = arguments ?: return
        val friend = args.getSerializable(ARG_FRIEND) as FriendItem
        val amount = args.getSerializable(ARG_AMOUNT) as BigDecimal
        // The amount is rounded half-up to two places: 12.345 gives "12.35" and 5 gives "5.00".
        // The friend's phone number stands in when they have no display name.
        view.findViewById<TextView>(R.id.paymentProgressMessage).text =
            getString(R.string.p2p_sending, amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(),
                friend.displayName ?: friend.phoneNumber)
    }

    /** The payment ended ([success] or not): the spinner gives way to the outcome, then [onFinished] runs. */
    fun finishProgress(success: Boolean, onFinished: () -> Unit) {
        // With no view, onFinished runs at once, so the caller is not left waiting for the delay.
        val root = view ?: return onFinished()
        root.findViewById<ProgressBar>(R.id.paymentProgressSpinner).visibility = View.GONE
        root.findViewById<TextView>(R.id.paymentProgressResult).apply {
            setText(if (success) R.string.p2p_status_success else R.string.p2p_status_fail)
            visibility = View.VISIBLE
        }
        // Posted on the root view, so onFinished runs 800 ms after the result line appears.
        root.postDelayed({ onFinished() }, RESULT_SHOWN_MS)
    }

    companion object {
        private const val ARG_AMOUNT = "amount"
        private const val ARG_FRIEND = "friend"
        private const val RESULT_SHOWN_MS = 800L

        fun newInstance(amount: BigDecimal, friend: FriendItem): PaymentInProgressFragment =
            PaymentInProgressFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable(ARG_AMOUNT, amount)
                    putSerializable(ARG_FRIEND, friend)
                }
            }
    }
}

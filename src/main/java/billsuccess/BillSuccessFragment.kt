/*
 * Shows a P2P send or request outcome: newInstance packs amount, friend, mode and event into the
 * arguments under four keys, and onViewCreated reads them back to fill the amount, the
 * sent-or-requested message and the greeting.
 */
package billsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import bo.FriendItem
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.CurrentEvent
import p2pflow.P2PFragment
import p2pflow.P2PMode
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The last step of a P2P payment made during a festival: the money shown as a festive note for
 * the friend (the festival's greeting when there is one); Done closes the flow.
 */
class BillSuccessFragment : P2PFragment() {

    override fun hasGradientBackground() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_p2p_bill_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments nothing on the page is filled and Done gets no listener.
        val args = arguments ?: return
        // The casts assume newInstance built the arguments; a missing friend or amount fails here.
        val friend = args.getSerializable(ARG_FRIEND) as FriendItem
        // Rounded half up to two places, so 12.5 shows as 12.50 and 3.456 as 3.46.
        val amount = (args.getSerializable(ARG_AMOUNT) as BigDecimal).setScale(2, RoundingMode.HALF_UP).toPlainString()
        // With no mode stored this falls back to SEND_MONEY; a name that matches no constant makes
        // valueOf throw.
        val mode = P2PMode.valueOf(args.getString(ARG_MODE) ?: P2PMode.SEND_MONEY.name)
        val name = friend.displayName ?: friend.phoneNumber
        view.findViewById<TextView>(R.id.billSuccessAmount).text = amount
        // Only REQUEST_MONEY gets the requested wording; any other mode reads as sent.
        view.findViewById<TextView>(R.id.billSuccessMessage).text =
            if (mode == P2PMode.REQUEST_MONEY) getString(R.string.p2p_requested, amount, name) else getString(R.string.p2p_sent, amount, name)
        view.findViewById<TextView>(R.id.billSuccessGreeting).setText(
            when (args.getSerializable(ARG_EVENT) as CurrentEvent?) {
                CurrentEvent.DUIT_RAYA -> R.string.p2p_greeting_duit_raya
                CurrentEvent.CNY2020 -> R.string.p2p_greeting_cny
                else -> R.string.p2p_greeting_default
            })
        // Finishes the whole host activity, not just this fragment.
        view.findViewById<Button>(R.id.billSuccessDone).setOnClickListener { activity?.finish() }
    }

    companion object {
        private const val ARG_AMOUNT = "amount"
        private const val ARG_FRIEND = "friend"
        private const val ARG_MODE = "mode"
        private const val ARG_EVENT = "event"

        /**
         * The mode travels as its name and is read back with valueOf; the event may be null.
         */
        fun newInstance(amount: BigDecimal, friend: FriendItem, mode: P2PMode, event: CurrentEvent?): BillSuccessFragment =
            BillSuccessFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable(ARG_AMOUNT, amount)
                    putSerializable(ARG_FRIEND, friend)
                    putString(ARG_MODE, mode.name)
                    putSerializable(ARG_EVENT, event)
                }
            }
    }
}

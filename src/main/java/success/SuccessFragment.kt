/*
 * The success screen of a P2P payment. `newInstance` stores the amount and the friend as
 * serializable arguments. `onViewCreated` reads them back to fill the sent message, and Done
 * finishes the hosting activity, which ends the flow.
 */
package success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import bo.FriendItem
import com.telsalia.bigpay.R
import p2pflow.P2PFragment
import java.math.BigDecimal
import java.math.RoundingMode

/** The last step of a P2P payment that went through: the amount and the friend; Done closes the flow. */
class SuccessFragment : P2PFragment() {

    override fun hasGradientBackground() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_p2p_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the layout stays as inflated, with no message and no Done action.
        val args = arguments ?: return
        // Both casts rely on `newInstance` having put each value under these keys.
        val friend = args.getSerializable(ARG_FRIEND) as FriendItem
        val amount = args.getSerializable(ARG_AMOUNT) as BigDecimal
        // The amount is rounded half-up to two places, so 12.345 gives "12.35" and 10 gives
        // "10.00". The friend's display name is used, or the phone number when that is null.
        view.findViewById<TextView>(R.id.p2pSuccessMessage).text =
            getString(R.string.p2p_sent, amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), friend.displayName ?: friend.phoneNumber)
        // This closes the whole activity, not only this fragment.
        view.findViewById<Button>(R.id.p2pSuccessDone).setOnClickListener { activity?.finish() }
    }

    companion object {
        private const val ARG_AMOUNT = "amount"
        private const val ARG_FRIEND = "friend"

        fun newInstance(amount: BigDecimal, friend: FriendItem): SuccessFragment =
            SuccessFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable(ARG_AMOUNT, amount)
                    putSerializable(ARG_FRIEND, friend)
                }
            }
    }
}

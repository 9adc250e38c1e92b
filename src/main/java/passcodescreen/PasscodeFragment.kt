package passcodescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telsalia.bigpay.R
import cr.PasscodeListener
import `in`.Passcode
import p2pflow.P2PFragment
import p2pflow.P2PMode
import p2pflow.P2PScreen

/**
 * The P2P flow's passcode step: says what the passcode confirms (by the flow's mode) and holds the
 * app's passcode keypad checking it with the server; the host screen ([P2PScreen]) hears a
 * passcode the server accepted.
 */
class PasscodeFragment : P2PFragment(), PasscodeListener {

    override fun hasGradientBackground() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_p2p_passcode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mode = P2PMode.valueOf(arguments?.getString(ARG_MODE) ?: P2PMode.SEND_MONEY.name)
        view.findViewById<TextView>(R.id.p2pPasscodeTitle).setText(when (mode) {
            P2PMode.REQUEST_MONEY -> R.string.p2p_passcode_request
            P2PMode.REQUEST_MONEY_APPROVE -> R.string.p2p_passcode_approve
            P2PMode.PAY_SPLIT_BILL -> R.string.p2p_passcode_split_bill
            P2PMode.SEND_MONEY -> R.string.p2p_passcode_send
        })
        @Suppress("DEPRECATION")
        view.findViewById<View>(R.id.p2pPasscodeCancel).setOnClickListener { activity?.onBackPressed() }
        if (savedInstanceState == null) {
            // The keypad in its check mode (1): the server verifies what is typed.
            childFragmentManager.beginTransaction()
                .add(R.id.p2pPasscodeKeypad, cr.PasscodeFragment.newInstance(this, Bundle().apply { putInt("mode", 1) }))
                .commit()
        }
    }

    /** The keypad says whether leaving is allowed: the cancel button shows only then (it acts as back). */
    override fun setBackAllowed(allowed: Boolean) {
        view?.findViewById<View>(R.id.p2pPasscodeCancel)?.visibility = if (allowed) View.VISIBLE else View.GONE
    }

    override fun go(passcode: Passcode, checkIfAbroad: Boolean, isAppUnlocked: Boolean) {
        (activity as? P2PScreen)?.onPasscodeEntered(passcode, false, isAppUnlocked)
    }

    companion object {
        private const val ARG_MODE = "mode"

        fun newInstance(mode: P2PMode): PasscodeFragment =
            PasscodeFragment().also { it.arguments = Bundle().apply { putString(ARG_MODE, mode.name) } }
    }
}

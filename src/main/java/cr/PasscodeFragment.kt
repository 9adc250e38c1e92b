/*
 * Runs a passcode keypad built in code: digit keys append to typed and fill the dots, and a full
 * entry goes to onComplete, which moves step on or sends the passcode through send. send marks the
 * fragment busy so keys are ignored, then hands success to the listener or maps a failure to a
 * step and a message. All entry state (step, typed, firstEntry, currentPasscode, busy) lives in
 * the fragment and is reset by show. The listener comes from newInstance or onAttach; while it is
 * null, a success reaches no one.
 */
package cr

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.ApiExecutor
import api.PasscodeApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.passcode.forgot.ForgotPasscodeActivityNew
import `in`.Passcode
import retrofit2.HttpException

/**
 * The passcode keypad of the passcode screen, in the screen's mode (the `mode` argument):
 * creating one (sign-up, skip, unblock: typed twice, then set on the server), checking it (check,
 * log-in, profile check: verified by the server, which blocks the account after too many wrong
 * tries) or changing it (the current one, then the new one twice). An accepted passcode goes to
 * the [PasscodeListener].
 */
class PasscodeFragment : Fragment() {

    /**
     * Each step names the string resource its title shows; onComplete decides which step follows
     * which.
     */
    private enum class Step(val title: Int) {
        ENTER(R.string.passcode_enter_title),
        CREATE(R.string.passcode_create_title),
        CONFIRM(R.string.passcode_confirm_title),
        CURRENT(R.string.passcode_current_title),
        NEW(R.string.passcode_new_title),
    }

    /**
     * Given by newInstance or found in onAttach, and set to null in onDetach.
     */
    private var listener: PasscodeListener? = null
    private lateinit var api: PasscodeApi
    private lateinit var executor: ApiExecutor

    /**
     * Read once, on first use; a fragment with no arguments or no mode argument runs as sign-up.
     */
    private val mode by lazy { arguments?.getInt(ARG_MODE, MODE_SIGN_UP) ?: MODE_SIGN_UP }

    /** What proves the user who sets a new passcode without a session (a recovery code), keyed by field name. */
    @Suppress("UNCHECKED_CAST")
    private val credentials by lazy {
        (arguments?.getSerializable(ARG_CREDENTIALS) as? Map<model.FieldTag, String>).orEmpty().mapKeys { it.key.name }
    }
    /**
     * The step the next full entry is handled by; only show changes it.
     */
    private var step = Step.ENTER
    /**
     * The digits of the entry in progress, never longer than Passcode.LENGTH.
     */
    private val typed = StringBuilder()
    /**
     * The first of the two typings in a CREATE or NEW step, compared with the CONFIRM entry.
     */
    private var firstEntry: String? = null
    /**
     * Change mode's current passcode, kept from the CURRENT step until changePasscode is sent.
     */
    private var currentPasscode: String? = null
    /**
     * True while a request is out; onDigit and onDelete do nothing meanwhile.
     */
    private var busy = false

    private lateinit var title: TextView
    private lateinit var message: TextView
    private val dots = ArrayList<View>()
    private val keys = ArrayList<Button>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The API and executor come from the app component here, before any key exists that could
        // call send.
        BigPayApp.component(context).let {
            api = it.get(PasscodeApi::class.java)
            executor = it.get(ApiExecutor::class.java)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(32, 32, 32, 32)
        }
        title = TextView(context).apply { tag = "passcode_title"; textSize = 20f; gravity = Gravity.CENTER }
        message = TextView(context).apply { tag = "passcode_message"; gravity = Gravity.CENTER }
        val dotRow = LinearLayout(context).apply { gravity = Gravity.CENTER }
        // One dot per digit of the passcode; showDots colours them by how many are typed.
        repeat(Passcode.LENGTH) {
            val dot = View(context)
            dotRow.addView(dot, LinearLayout.LayoutParams(36, 36).apply { setMargins(12, 24, 12, 24) })
            dots += dot
        }
        val keypad = GridLayout(context).apply { columnCount = 3 }
        (listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0") ).forEach { digit ->
            if (digit.isEmpty() && mode in CHECKING_MODES) {
                // Checking a passcode: one forgotten is restored from here (it stays on when the passcode is blocked).
                keypad.addView(Button(context).apply {
                    setText(R.string.passcode_forgot)
                    tag = "key_forgot"
                    setOnClickListener { ForgotPasscodeActivityNew.start(context) }
                })
            } else if (digit.isEmpty()) {
                // Blank slot: with three columns the eleven cells put 1 to 9 in three rows and
                // this slot and 0 in the fourth, and the delete key added after them ends that
                // row, so 0 sits under 8.
                keypad.addView(View(context), GridLayout.LayoutParams().apply { width = 160; height = 120 })
            } else {
                keypad.addView(key(context, digit, "key_$digit") { onDigit(digit[0]) })
            }
        }
        keypad.addView(key(context, "⌫", "key_delete") { onDelete() })
        root.addView(title)
        root.addView(dotRow)
        root.addView(message)
        root.addView(keypad)
        return root
    }

    /**
     * Every key made here, delete included, joins keys, the list that onStart and the 423 answer
     * enable or disable; the forgot button is made apart and is not in it.
     */
    private fun key(context: android.content.Context, label: String, keyTag: String, action: () -> Unit) =
        Button(context).apply {
            text = label
            tag = keyTag
            setOnClickListener { action() }
            keys += this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back is refused while a passcode is being created at sign-up or account unblock.
        listener?.setBackAllowed(mode != MODE_SIGN_UP && mode != MODE_ACCOUNT_UNBLOCK)
        // Change mode starts from the current passcode, the checking modes from ENTER, any other
        // mode value from CREATE.
        show(when (mode) {
            MODE_CHECK, MODE_LOGIN, MODE_PROFILE_CHECK -> Step.ENTER
            MODE_CHANGE -> Step.CURRENT
            else -> Step.CREATE
        })
    }

    override fun onStart() {
        super.onStart()
        // Shown again (a blocked passcode may have been reset through "Forgot?"): the keys take a new try, under the step's own prompt.
        if (keys.any { !it.isEnabled }) show(step)
        keys.forEach { it.isEnabled = true }
    }

    /**
     * Every step change and every server answer goes through here: it clears the entry, sets the
     * title and shows messageId or no message.
     */
    private fun show(next: Step, messageId: Int? = null) {
        step = next
        typed.setLength(0)
        title.setText(next.title)
        if (messageId != null) message.setText(messageId) else message.text = ""
        showDots()
    }

    /**
     * The dot at index i is filled when i < typed.length: with two digits typed, dots 0 and 1 are
     * blue and the rest grey.
     */
    private fun showDots() {
        dots.forEachIndexed { index, dot ->
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (index < typed.length) 0xFF1565C0.toInt() else 0xFFD0D4DA.toInt())
            }
        }
    }

    private fun onDigit(digit: Char) {
        // Ignores keys while a request is out or once the entry is full.
        if (busy || typed.length >= Passcode.LENGTH) return
        // A new try starts: the last try's message goes.
        if (typed.isEmpty()) message.text = ""
        typed.append(digit)
        showDots()
        // The digit that fills the entry hands it on at once; there is no separate submit key.
        if (typed.length == Passcode.LENGTH) onComplete(typed.toString())
    }

    private fun onDelete() {
        if (busy || typed.isEmpty()) return
        typed.setLength(typed.length - 1)
        showDots()
    }

    /**
     * In change mode: CURRENT keeps the old passcode and asks for NEW, NEW keeps the first typing
     * and asks for CONFIRM, and a matching CONFIRM sends changePasscode; a mismatch goes back to
     * NEW with a message and keeps the old passcode.
     */
    private fun onComplete(entered: String) {
        when (step) {
            Step.ENTER -> verify(entered)
            Step.CURRENT -> { currentPasscode = entered; show(Step.NEW) }
            Step.CREATE, Step.NEW -> { firstEntry = entered; show(Step.CONFIRM) }
            Step.CONFIRM -> if (entered != firstEntry) {
                show(if (mode == MODE_CHANGE) Step.NEW else Step.CREATE, R.string.passcode_mismatch)
            } else if (mode == MODE_CHANGE) {
                // currentPasscode is set at the CURRENT step, which change mode passes before it
                // can reach CONFIRM.
                send(api.changePasscode(mapOf("oldPasscode" to currentPasscode.orEmpty(), "passcode" to entered)), entered)
            } else {
                // Adds the recovery fields, if any, to the request body; without that argument the
                // map is empty and only the passcode is sent.
                send(api.setPasscode(mapOf("passcode" to entered) + credentials), entered)
            }
        }
    }

    private fun verify(entered: String) = send(api.verifyPasscode(mapOf("passcode" to entered)), entered)

    private fun send(call: retrofit2.Call<Map<String, String>>, entered: String) {
        // Set before enqueue and cleared first in the callback, even when the fragment is gone, so
        // input stays blocked until the answer arrives.
        busy = true
        executor.enqueue(call) { result ->
            busy = false
            // A detached fragment has no host to update, so the answer is dropped.
            if (!isAdded) return@enqueue
            result.onSuccess {
                // The host gets the accepted passcode; checkIfAbroad is true only in log-in mode.
                listener?.go(Passcode(entered), mode == MODE_LOGIN, true)
            }.onFailure { error ->
                when ((error as? HttpException)?.code()) {
                    // 403, a wrong passcode: change mode restarts at CURRENT, so the new passcode
                    // must be typed again; the other modes return to ENTER.
                    403 -> show(if (mode == MODE_CHANGE) Step.CURRENT else Step.ENTER, R.string.passcode_wrong)
                    // 423, a blocked passcode: the keys stay disabled until onStart enables them
                    // again.
                    423 -> {
                        show(step, R.string.passcode_blocked)
                        keys.forEach { it.isEnabled = false }
                    }
                    else -> show(step, R.string.passcode_error)
                }
            }
        }
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Re-created by the system: the host answers in place of the listener given to newInstance.
        if (listener == null) listener = parentFragment as? PasscodeListener ?: context as? PasscodeListener
    }

    /**
     * With the host dropped here, the next attach looks it up again in onAttach.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object {
        private const val ARG_MODE = "mode"
        private const val ARG_CREDENTIALS = "passcode_reset_credentials"
        private const val MODE_SIGN_UP = 0
        private const val MODE_CHECK = 1
        private const val MODE_CHANGE = 2
        private const val MODE_LOGIN = 3
        private const val MODE_ACCOUNT_UNBLOCK = 5
        private const val MODE_PROFILE_CHECK = 6
        /**
         * Modes that check an existing passcode; only these get the forgot button in the keypad.
         */
        private val CHECKING_MODES = setOf(MODE_CHECK, MODE_LOGIN, MODE_PROFILE_CHECK)

        /** A keypad in the mode of [arguments] (the passcode screen's extras), answering to [listener]. */
        fun newInstance(listener: PasscodeListener, arguments: Bundle): PasscodeFragment =
            PasscodeFragment().also {
                it.listener = listener
                // The arguments are copied into a new Bundle, so the fragment holds its own
                // mapping rather than the caller's.
                it.arguments = Bundle(arguments)
            }
    }
}

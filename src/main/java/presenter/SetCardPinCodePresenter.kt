package presenter

import api.ApiExecutor
import api.CardApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardpin.SetCardPinCodeRouter
import com.telsalia.bigpay.ui.cardpin.SetCardPinCodeViewCallbacks
import mvp.BasePresenter
import navigation.LinkSuccessResult
import javax.inject.Inject

/**
 * The card PIN keypad: six digits are entered, then entered again to confirm. When both match the
 * PIN is set on the card ([setProxyNumber]; the newest card when none is given) and the screen
 * closes; when they differ the dots shake and entry starts over. A refused PIN leaves the screen
 * open with the error.
 */
class SetCardPinCodePresenter @Inject constructor(
    private val api: CardApi,
    private val executor: ApiExecutor,
) : BasePresenter<SetCardPinCodeViewCallbacks, SetCardPinCodeRouter>() {

    private val digits = StringBuilder()

    /** The PIN of the first entry while the second is typed; null during the first entry. */
    private var firstEntry: String? = null

    private var proxyNumber: String? = null

    private var sending = false

    fun setProxyNumber(proxyNumber: String?) {
        this.proxyNumber = proxyNumber
    }

    fun onStart(screen: SetCardPinCodeViewCallbacks) {
        attach(screen)
        screen.setTitle(R.string.card_pin_title)
        showStep(screen)
    }

    fun onResume(screen: SetCardPinCodeViewCallbacks) = attach(screen)

    /** A half-typed entry is dropped when the screen leaves the foreground. */
    fun onPause(screen: SetCardPinCodeViewCallbacks) {
        if (!sending && view === screen) clearDigits()
    }

    fun onStop(screen: SetCardPinCodeViewCallbacks) = detach(screen)

    /** Adds a typed digit; the sixth one ends the entry. Digits beyond six, or while sending, are ignored. */
    fun addDigit(digit: Int) {
        if (sending || digits.length == PIN_LENGTH || digit !in 0..9) return
        digits.append(digit)
        view?.setPinItemFilled(digits.length - 1, true)
        if (digits.length == PIN_LENGTH) onEntryComplete(digits.toString())
    }

    /** Takes the last typed digit away. */
    fun deleteDigit() {
        if (sending || digits.isEmpty()) return
        digits.deleteCharAt(digits.length - 1)
        view?.setPinItemFilled(digits.length, false)
    }

    private fun onEntryComplete(pin: String) {
        val first = firstEntry
        clearDigits()
        if (first == null) {
            firstEntry = pin
            view?.let { showStep(it) }
        } else if (first != pin) {
            firstEntry = null
            view?.shakePinItems()
            view?.showMessage(R.string.card_pin_mismatch)
            view?.setPasscodeMessage(R.string.card_pin_enter)
            view?.showEnterPinPrompt(false)
        } else {
            send(pin)
        }
    }

    private fun send(pin: String) {
        sending = true
        view?.setLoading(true)
        val body = HashMap<String, String>()
        body["pin"] = pin
        proxyNumber?.let { body["proxyNumber"] = it }
        executor.enqueue(api.setCardPin(body)) { result ->
            sending = false
            firstEntry = null
            view?.setLoading(false)
            result.onSuccess { router?.closeScreen() }
                .onFailure {
                    view?.let { shown ->
                        shown.setPasscodeMessage(R.string.card_pin_enter)
                        shown.showError(LinkSuccessResult.FAIL)
                    }
                }
        }
    }

    private fun showStep(screen: SetCardPinCodeViewCallbacks) {
        if (firstEntry == null) {
            screen.setPasscodeMessage(R.string.card_pin_enter)
            screen.showEnterPinPrompt(true)
        } else {
            screen.setPasscodeMessage(R.string.card_pin_confirm)
            screen.showConfirmPinPrompt(true)
        }
    }

    private fun clearDigits() {
        for (index in digits.indices) view?.setPinItemFilled(index, false)
        digits.setLength(0)
    }

    companion object {
        const val PIN_LENGTH = 6
    }
}

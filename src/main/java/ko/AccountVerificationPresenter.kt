package ko

import api.ApiErrors
import api.ApiExecutor
import api.CardActivationApi
import com.telsalia.bigpay.ui.accountverification.AccountVerificationRouter
import com.telsalia.bigpay.ui.accountverification.AccountVerificationViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The card's activation: the user types the six digits of their passcode (each shows briefly, then
 * hides), and the passcode with the card's CVC activates the card; the card's PIN is set next.
 * A wrong pair clears the digits; a code can be sent again.
 */
class AccountVerificationPresenter @Inject constructor(
    private val api: CardActivationApi,
    private val executor: ApiExecutor,
) : BasePresenter<AccountVerificationViewCallbacks, AccountVerificationRouter>() {

    private val digits = ArrayList<Byte>(PASSCODE_LENGTH)

    override fun attachView(view: AccountVerificationViewCallbacks) {
        super.attachView(view)
        view.resetVerifyButton()
        digits.forEachIndexed { index, _ -> view.clearDigit(index) }
        digits.clear()
        view.focusFirstDigit()
    }

    fun onDigitEntered(digit: Byte) {
        if (digits.size >= PASSCODE_LENGTH) return
        digits.add(digit)
        view?.showDigit(digits.size - 1, digit)
        if (digits.size == PASSCODE_LENGTH) {
            view?.hideDigitCursor()
            view?.showTapNextHint()
        }
    }

    fun onDeletePressed() {
        if (digits.isEmpty()) return
        digits.removeAt(digits.size - 1)
        view?.clearDigit(digits.size)
    }

    /** Activates the card with the passcode typed and the card's [ccv]; an incomplete passcode is asked for again. */
    fun onVerifyClicked(ccv: String) {
        val screen = view ?: return
        if (digits.size < PASSCODE_LENGTH) return screen.focusFirstDigit()
        val passcode = digits.joinToString("")
        screen.toggleProgress(true)
        executor.enqueue(api.activateCard(mapOf("ccv" to ccv, "passcode" to passcode))) { result ->
            val current = view ?: return@enqueue
            current.toggleProgress(false)
            result.onSuccess {
                current.showSuccess()
                router?.navigateToSetPinCode()
            }.onFailure { error ->
                when (ApiErrors.codeOf(error)) {
                    CODE_INVALID_CVC -> {
                        (digits.indices).forEach { current.clearDigit(it) }
                        digits.clear()
                        current.showInvalidCvc()
                    }
                    CODE_ALREADY_ACTIVE -> router?.navigateToCardActivationDone()
                    else -> {
                        current.showFailure()
                        router?.navigateToCardActivationError()
                    }
                }
            }
        }
    }

    /** The card's PIN is set: the card is ready. */
    fun onPinCodeCreated() {
        router?.navigateToCardActivationDone()
    }

    fun onResendCodeClicked() {
        executor.enqueue(api.resendActivationCode(emptyMap())) { result ->
            val screen = view ?: return@enqueue
            if (result.isSuccess) screen.showOtpSent() else screen.showOtpError()
        }
    }

    private companion object {
        const val PASSCODE_LENGTH = 6
        const val CODE_INVALID_CVC = "INVALID_CVC"
        const val CODE_ALREADY_ACTIVE = "CARD_ALREADY_ACTIVE"
    }
}

package forgotpasscode

import account.SignUpSession
import api.ApiErrors
import api.ApiExecutor
import api.PasscodeApi
import api.SessionStore
import com.telsalia.bigpay.model.network.exceptions.ErrorCodedProtocolException
import com.telsalia.bigpay.ui.passcode.forgot.ForgotPasscodeNewRouter
import com.telsalia.bigpay.ui.passcode.forgot.ForgotPasscodeNewViewCallbacks
import model.FieldTag
import mvp.BasePresenter
import javax.inject.Inject

/**
 * A forgotten passcode: the server names the details that prove the user (the card's last four
 * digits, the ID's last four, the home postcode); once all are entered they are checked with the
 * phone just proven, and a new passcode is set. Wrong details are marked; too many lock the
 * account for a while (or for good), and an expired phone proof sends the user back to their number.
 */
class ForgotPasscodePresenter @Inject constructor(
    private val api: PasscodeApi,
    private val executor: ApiExecutor,
    private val session: SignUpSession,
    private val sessionStore: SessionStore,
) : BasePresenter<ForgotPasscodeNewViewCallbacks, ForgotPasscodeNewRouter>() {

    private val fields = ArrayList<FieldTag>()
    private val values = LinkedHashMap<FieldTag, String>()

    override fun attachView(view: ForgotPasscodeNewViewCallbacks) {
        super.attachView(view)
        if (fields.isNotEmpty()) return
        view.setNextButtonEnabled(false)
        executor.enqueue(api.getRestoreFields()) { result ->
            val screen = this.view ?: return@enqueue
            result.onSuccess { names ->
                screen.clearFields()
                fields.clear()
                names.mapNotNull { name -> FieldTag.values().firstOrNull { it.name == name } }.forEach { tag ->
                    fields.add(tag)
                    when (tag) {
                        FieldTag.CARD_NUMBER -> screen.addCardField(tag)
                        FieldTag.NRIC -> screen.addNricField(tag)
                        FieldTag.POSTCODE -> screen.addPostcodeField(tag)
                        FieldTag.RECOVERY_CODE -> fields.remove(tag)
                    }
                }
            }.onFailure { router?.showGenericError() }
        }
    }

    fun onFieldCompleted(tag: FieldTag, value: String) {
        values[tag] = value
        view?.showFieldError(tag, null)
        view?.setNextButtonEnabled(fields.isNotEmpty() && fields.all { values.containsKey(it) })
    }

    fun onFieldIncomplete(tag: FieldTag) {
        values.remove(tag)
        view?.setNextButtonEnabled(false)
    }

    fun onNextClicked() {
        val screen = view ?: return
        screen.setNextButtonEnabled(false)
        screen.showProgress()
        val body = values.mapKeys { it.key.name } + ("otpToken" to session.otpToken.orEmpty())
        executor.enqueue(api.verifyRestoreFields(body)) { result ->
            view?.hideProgress()
            result.onSuccess { router?.openPasscode() }
                .onFailure { onVerifyFailed(it) }
        }
    }

    private fun onVerifyFailed(error: Throwable) {
        val protocolError = ApiErrors.toProtocolError(error) as? ErrorCodedProtocolException
        when (protocolError?.errorModel?.code) {
            CODE_VALIDATION_FAILED -> {
                val field = ApiErrors.detailOf(error, "field")?.let { name -> FieldTag.values().firstOrNull { it.name == name } }
                if (field != null) view?.showValidationError(field) else view?.showFieldError(null, protocolError.errorModel.errorMessage)
            }
            CODE_TEMP_LOCKED -> router?.showAccountTempLocked(ApiErrors.detailOf(error, "minutes") ?: "")
            CODE_LOCKED -> router?.showAccountLocked()
            CODE_OTP_EXPIRED -> router?.returnToPhoneNumber()
            else -> router?.showGenericError()
        }
    }

    /** The user went on after the locked-account or error notice: their registration goes on from where it stands. */
    fun onContinue() {
        router?.startRegistration()
    }

    /** The new passcode is set: the phone's proof is used up. */
    fun onPasscodeReset() {
        session.otpToken = null
        values.clear()
    }

    /** Whether the passcode is restored from the lock screen of a logged-in user (not during log-in). */
    fun getLockAppScenario(): Boolean = sessionStore.isActive

    private companion object {
        const val CODE_VALIDATION_FAILED = "VALIDATION_FAILED"
        const val CODE_TEMP_LOCKED = "ACCOUNT_TEMP_LOCKED"
        const val CODE_LOCKED = "ACCOUNT_LOCKED"
        const val CODE_OTP_EXPIRED = "OTP_TOKEN_EXPIRED"
    }
}

package referralcode

import api.ApiErrors
import api.ApiExecutor
import api.SignUpApi
import api.VerificationApi
import com.telsalia.bigpay.model.network.response.VerificationStatus
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeCallbacks
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeRouter
import mvp.BasePresenter
import javax.inject.Inject

/**
 * A friend's referral code, during sign-up. A code the server takes is kept (the field shows it,
 * locked); one it refuses is cleared with the server's reason. Either way, or when skipped,
 * sign-up goes on to the identity documents, or to their status once they were sent.
 */
class ReferralCodePresenter @Inject constructor(
    private val api: SignUpApi,
    private val verificationApi: VerificationApi,
    private val executor: ApiExecutor,
) : BasePresenter<ReferralCodeCallbacks, ReferralCodeRouter>() {

    /** The code the server took; null until one was. */
    private var appliedCode: String? = null

    override fun attachView(view: ReferralCodeCallbacks) {
        super.attachView(view)
        appliedCode?.let { view.setReferralCode(it, false) }
    }

    fun onNextClicked(code: String) {
        val trimmed = code.trim().uppercase()
        if (trimmed.isEmpty() || trimmed == appliedCode) return goOn()
        view?.showProgress()
        executor.enqueue(api.applyReferralCode(mapOf("code" to trimmed))) { result ->
            val screen = view ?: return@enqueue
            screen.hideProgress()
            result.onSuccess {
                appliedCode = trimmed
                screen.setReferralCode(trimmed, false)
                goOn()
            }.onFailure { error ->
                screen.clearReferralCode()
                val reason = ApiErrors.toProtocolError(error).message
                screen.showError(if (error is retrofit2.HttpException && !reason.isNullOrEmpty()) reason else screen.getNetworkErrorMessage())
            }
        }
    }

    fun onSkipClicked() = goOn()

    /** On to the documents: their status once they were sent, else the instructions to take them. */
    private fun goOn() {
        executor.enqueue(verificationApi.getVerification()) { result ->
            if (result.isFailure) {
                view?.let { it.showError(it.getNetworkErrorMessage()) }
                return@enqueue
            }
            val status = result.getOrNull()?.status
            if (status == null || status == VerificationStatus.NOT_UPLOADED) router?.openIdInstructions()
            else router?.openDocumentsStatus()
        }
    }
}

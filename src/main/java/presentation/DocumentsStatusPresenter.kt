package presentation

import android.content.Context
import android.app.NotificationManager
import api.ApiExecutor
import api.VerificationApi
import api.VerificationApi.VerificationState
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.VerificationStatus
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusRouter
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The documents status screen: reads where the identity verification stands each time the screen
 * attaches (or the user asks), and shows that state: pending (with a way to check again and to
 * turn notifications on), approved (with the first top-up to make), rejected (with the reasons
 * and, where allowed, a way to try again) or declined for good. A sign-up step still missing is
 * opened instead.
 */
class DocumentsStatusPresenter @Inject constructor(
    private val api: VerificationApi,
    private val executor: ApiExecutor,
    private val context: Context,
) : BasePresenter<DocumentsStatusViewCallbacks, DocumentsStatusRouter>() {

    private var state: VerificationState? = null
    private var loading = false

    override fun attachView(view: DocumentsStatusViewCallbacks) {
        super.attachView(view)
        checkStatus(false)
    }

    /** Reads the status again; [userAsked] is true when the user tapped to check for an update. */
    fun checkStatus(userAsked: Boolean) {
        if (loading) return
        loading = true
        view?.setLoading(true)
        executor.enqueue(api.getVerification()) { result ->
            loading = false
            val screen = view ?: return@enqueue
            screen.setLoading(false)
            result.onSuccess { show(it, userAsked) }
                .onFailure { screen.showError(screen.getNetworkErrorMessage()) }
        }
    }

    private fun show(state: VerificationState, userAsked: Boolean) {
        val previous = this.state
        this.state = state
        val screen = view ?: return
        when (state.missingStep) {
            STEP_ABOUT_YOU -> return router?.navigateToAboutYou() ?: Unit
            STEP_ADDRESS -> return router?.navigateToAddress() ?: Unit
        }
        if (state.registrationError) return screen.showEmptyState()
        screen.showPending()
        when (state.status ?: VerificationStatus.defaultValue()) {
            VerificationStatus.NOT_UPLOADED -> router?.navigateToAboutYou()
            VerificationStatus.VERIFIED, VerificationStatus.VERIFIED_EKYC, VerificationStatus.NOT_REQUIRED -> {
                val minimum = state.initialTopUpMin.orEmpty()
                screen.showMessage(minimum)
                screen.showStatus(minimum)
                screen.setRefreshing(true)
                if (previous?.status != state.status) screen.showProgress()
            }
            VerificationStatus.REJECTED_EKYC -> screen.showDocumentsList()
            VerificationStatus.REJECTED, VerificationStatus.ERROR_PROCESSING_DOCUMENT -> showRejection(screen, state)
            else -> {
                screen.showSuccess()
                if (userAsked && previous?.status == state.status) screen.hideLoading()
                screen.setSubmitEnabled(true)
                screen.setButtonVisible(!notificationsEnabled())
            }
        }
    }

    private fun showRejection(screen: DocumentsStatusViewCallbacks, state: VerificationState) {
        when {
            state.ecdd -> screen.finishScreen()
            state.addressRejected -> screen.showCompleted()
            !state.canRetry -> {
                screen.showContactSupport()
                screen.showRejected()
                screen.showVerified()
            }
            else -> {
                screen.showTitle(context.getString(R.string.we_couldnt_verify_identity_message))
                val reasons = state.rejectReasons.orEmpty().map { it.reason }
                if (reasons.isNotEmpty()) {
                    screen.showApproved()
                    screen.showDocumentNames(reasons)
                    screen.showUploadError()
                }
                screen.setRetryVisible(true)
            }
        }
    }

    private fun notificationsEnabled() =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()

    /** The user came back from the notification settings: the prompt stays only while they are off. */
    fun onSettingsResult() {
        view?.setButtonVisible(!notificationsEnabled())
    }

    fun onTurnOnNotificationsClicked() {
        view?.hideError()
    }

    /** Approved: on to the first top-up, or to the maintenance notice while top-ups are down. */
    fun onDoneClicked() {
        if (state?.topUpAvailable == false) router?.navigateToMaintenance() else router?.navigateToTopUp()
    }

    /** Rejected: the documents sent are dropped and the sign-up form opens again. */
    fun onTryAgainClicked() {
        view?.setLoading(true)
        executor.enqueue(api.resetDocuments(emptyMap())) { result ->
            val screen = view ?: return@enqueue
            screen.setLoading(false)
            result.onSuccess {
                state = it
                router?.navigateToAboutYou()
            }.onFailure { screen.showSubmitted() }
        }
    }

    /** The user read that the check takes longer: the app goes on to its home notices. */
    fun onOkayClicked() {
        view?.navigateToHome()
    }

    /** Back is swallowed while the status loads; otherwise the screen's default runs. */
    fun handleBackPressed(): Boolean = loading

    /** The help topics that fit the state shown. */
    fun getSupportType(): GotQuestionActivity.FaqMode = when (state?.status) {
        VerificationStatus.REJECTED, VerificationStatus.REJECTED_EKYC, VerificationStatus.ERROR_PROCESSING_DOCUMENT ->
            GotQuestionActivity.FaqMode.VERIFICATION_FAILED
        else -> GotQuestionActivity.FaqMode.VERIFICATION
    }

    private companion object {
        const val STEP_ABOUT_YOU = "ABOUT_YOU"
        const val STEP_ADDRESS = "ADDRESS"
    }
}

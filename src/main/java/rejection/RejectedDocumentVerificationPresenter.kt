package rejection

import api.ApiExecutor
import api.VerificationApi
import android.content.Context
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.snapdocuments.rejectedverification.RejectedDocumentVerificationRouter
import com.telsalia.bigpay.ui.snapdocuments.rejectedverification.RejectedDocumentVerificationViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * A visa or identity re-verification that was rejected: the reasons the server gives are listed
 * (or, without any, what to do); trying again drops the documents sent and opens the
 * verification anew.
 */
class RejectedDocumentVerificationPresenter @Inject constructor(
    private val api: VerificationApi,
    private val executor: ApiExecutor,
    private val context: Context,
) : BasePresenter<RejectedDocumentVerificationViewCallbacks, RejectedDocumentVerificationRouter>() {

    /** Which verification was rejected (the screen's mode: VISA, EKYC or VISA_EKYC). */
    private var mode: String = MODE_EKYC

    fun setMode(mode: Enum<*>) {
        this.mode = mode.name
    }

    override fun attachView(view: RejectedDocumentVerificationViewCallbacks) {
        super.attachView(view)
        view.setTryAgainEnabled(false)
        executor.enqueue(api.getVerification()) { result ->
            val screen = this.view ?: return@enqueue
            screen.setTryAgainEnabled(true)
            val reasons = result.getOrNull()?.rejectReasons.orEmpty().map { it.reason }
            if (reasons.isNotEmpty()) screen.showReasons(reasons)
            else screen.showErrorMessage(context.getString(if (mode == MODE_EKYC) R.string.rejected_identity_message else R.string.rejected_visa_message))
        }
    }

    fun onTryAgainClicked() {
        view?.setTryAgainEnabled(false)
        executor.enqueue(api.resetDocuments(emptyMap())) { result ->
            view?.setTryAgainEnabled(true)
            result.onSuccess { router?.leaveScreen() }
                .onFailure { view?.showResetMessage() }
        }
    }

    private companion object {
        const val MODE_EKYC = "EKYC"
    }
}

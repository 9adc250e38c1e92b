package support

import api.ApiExecutor
import api.FaqApi
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.ui.help.FaqFeedbackViewCallbacks
import com.telsalia.bigpay.ui.help.QuestionDetailViewCallbacks
import mvp.BasePresenter
import mvp.BaseRouter
import javax.inject.Inject

/**
 * One question of the help centre and the vote on its answer: the user says whether the answer
 * helped, and submits; the vote goes to the server. An answer that did not help leads on to the
 * feedback form (where the user can tell support more); a failed submit offers a retry.
 */
class QuestionDetailPresenter @Inject constructor(
    private val api: FaqApi,
    private val executor: ApiExecutor,
) : BasePresenter<QuestionDetailViewCallbacks, BaseRouter>() {

    private var faq: FaqData? = null
    private var helpful: Boolean? = null
    private var submitting = false

    /** Shows [faq]; nothing is chosen yet, so nothing can be submitted. */
    fun load(faq: FaqData) {
        this.faq = faq
        helpful = null
        view?.showQuestionDetails()
        view?.showContent()
        view?.setSubmitEnabled(false)
    }

    /** The user chose whether the answer helped. */
    fun onVoteChosen(helpful: Boolean) {
        this.helpful = helpful
        view?.setSubmitEnabled(!submitting)
    }

    fun onSubmitClicked() {
        val faq = faq ?: return
        val helpful = helpful ?: return
        if (submitting) return
        submitting = true
        view?.setSubmitEnabled(false)
        view?.showLoading(true)
        executor.enqueue(api.vote(FaqApi.VoteRequest(faq.id, helpful))) { result ->
            submitting = false
            val view = view ?: return@enqueue
            view.showLoading(false)
            result.onSuccess {
                view.showContent()
                if (!helpful) (view as? FaqFeedbackViewCallbacks)?.showFeedbackForm()
            }.onFailure {
                view.showRetry()
                view.setSubmitEnabled(true)
            }
        }
    }

    /** Submits the chosen vote again after a failure. */
    fun onRetryClicked() = onSubmitClicked()
}

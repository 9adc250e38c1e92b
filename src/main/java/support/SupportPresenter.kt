package support

import api.ApiExecutor
import api.FaqApi
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.model.network.models.faq.TopicSupportData
import com.telsalia.bigpay.ui.help.SupportRouters
import com.telsalia.bigpay.ui.help.SupportViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The support page: the region's questions, loaded from the server once a screen subscribes,
 * shown as a grid of topics (one per category, in the order the server lists them) and the top
 * questions (at most five). A search matches the words typed against each question and answer.
 */
class SupportPresenter @Inject constructor(
    private val api: FaqApi,
    private val executor: ApiExecutor,
) : BasePresenter<SupportViewCallbacks, SupportRouters>() {

    private var faqs: List<FaqData>? = null
    private var loading = false

    /** The screen wants the questions: they are loaded, or shown again if they already were. */
    fun subscribe(screen: SupportViewCallbacks) {
        faqs?.let { return show(screen, it) }
        if (loading) return
        loading = true
        screen.showLoading(true)
        executor.enqueue(api.getFaqs()) { result ->
            loading = false
            val view = view
            result.onSuccess { loaded ->
                faqs = loaded
                view?.let { show(it, loaded) }
            }.onFailure {
                view?.showLoading(false)
                view?.let { it.showError(it.getNetworkErrorMessage()) }
            }
        }
    }

    /** The screen leaves: an answer arriving later is kept for its return, not shown. */
    fun unsubscribe(screen: SupportViewCallbacks) = detachView(screen)

    fun onFaqClicked(faq: FaqData) = router?.openFaqDetail(faq) ?: Unit

    /** A topic opens the list of all its questions. */
    fun onTopicClicked(topic: TopicSupportData) = router?.showAllFaqs(topic.content) ?: Unit

    /**
     * Shows the questions whose question or answer holds every word of [query] (case ignored);
     * when all of them are insurance questions, the view says they are the insurer's.
     */
    fun onSearchQueryChanged(query: String) {
        val words = query.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val found = faqs.orEmpty().filter { faq ->
            words.all { faq.question.contains(it, ignoreCase = true) || faq.answer.contains(it, ignoreCase = true) }
        }
        view?.showFaqs(found)
        if (found.isNotEmpty() && found.all { it.category == FaqData.LIFESTYLE_INSURANCE }) view?.showInsuranceFaqTitle()
    }

    /** The search closed: the top questions show again. */
    fun clearSearch() {
        view?.showTop5Faqs(topFaqs(faqs.orEmpty()))
    }

    private fun show(screen: SupportViewCallbacks, faqs: List<FaqData>) {
        screen.showLoading(false)
        screen.showTopics(faqs.groupBy { it.category }.map { (category, content) -> TopicSupportData(category, content) })
        screen.showTop5Faqs(topFaqs(faqs))
    }

    private fun topFaqs(faqs: List<FaqData>) = faqs.filter { it.top }.take(TOP_COUNT)

    companion object {
        const val TOP_COUNT = 5
    }
}

package sq

import analytics.AppNavigator
import api.ApiExecutor
import api.TransactionsApi
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.main.transactionduitraya.AngPowRouter
import com.telsalia.bigpay.ui.main.transactionduitraya.AngPowViewCallbacks
import jn.Festival
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The festival money-gift reveal: loads the sender's greeting for the gift once from the server
 * and hands it to every listener (null when the sender wrote none or it could not be loaded).
 */
class FestivalRevealedPresenter @Inject constructor(
    private val api: TransactionsApi,
    private val executor: ApiExecutor,
    private val tracker: AppNavigator,
) : BasePresenter<AngPowViewCallbacks, AngPowRouter>() {

    lateinit var transaction: Transaction
    lateinit var festival: Festival

    private val listeners = LinkedHashSet<AngPowViewCallbacks>()
    private var loading = false
    private var loaded = false
    private var greeting: String? = null

    fun addListener(listener: AngPowViewCallbacks) {
        listeners.add(listener)
        when {
            loaded -> listener.setGreeting(greeting)
            !loading -> loadGreeting()
        }
    }

    fun removeListener(listener: AngPowViewCallbacks) {
        listeners.remove(listener)
    }

    fun onShareClicked() {
        tracker.trackEvent("festival_greeting_shared", mapOf("festival" to festival.name))
    }

    private fun loadGreeting() {
        loading = true
        executor.enqueue(api.getTransactionMessage(transaction.id)) { result ->
            loading = false
            loaded = true
            greeting = result.getOrNull()?.message?.takeIf { it.isNotBlank() }
            listeners.toList().forEach { it.setGreeting(greeting) }
        }
    }
}

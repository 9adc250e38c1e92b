/*
 * Holds one attached View and sends every call through answer(). Loading and both removals return
 * the full TopUpSources, so after a removal the screen redraws from the server's updated list.
 */
package com.telsalia.bigpay.ui.settings.topupsources

import api.ApiExecutor
import api.TopUpApi
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import fs.TopUpSources
import java.io.IOException
import javax.inject.Inject

/** The user's saved top-up sources: loads them, and removes a card or a bank the user gives up. */
class TopUpSourcesPresenter @Inject constructor(
    private val api: TopUpApi,
    private val executor: ApiExecutor,
) {
    /** What the sources screen shows. */
    interface View {
        fun showProgress(show: Boolean)

        fun showSources(sources: TopUpSources)

        fun showError(errorMessage: String)

        fun getNetworkErrorMessage(): String

        fun getServerErrorMessage(): String
    }

    private var view: View? = null

    fun attach(view: View) {
        this.view = view
        load()
    }

    fun detach(view: View) {
        // Clears only if the same view detaches, so an older screen's onStop cannot drop a newer
        // one.
        if (this.view === view) this.view = null
    }

    fun load() = answer(api.getSources())

    fun removeCard(card: TopUpSourceCard) = answer(api.removeCard(card.id))

    fun removeBank(bank: TopUpSourceBank) = answer(api.removeBank(bank.bankId))

    private fun answer(call: retrofit2.Call<TopUpSources>) {
        view?.showProgress(true)
        // An answer that arrives with no view attached is dropped, progress included.
        executor.enqueue(call) { result ->
            val shown = view ?: return@enqueue
            shown.showProgress(false)
            // An IOException gets the network message; any other failure gets the server message.
            result.onSuccess { shown.showSources(it) }.onFailure {
                shown.showError(if (it is IOException) shown.getNetworkErrorMessage() else shown.getServerErrorMessage())
            }
        }
    }
}

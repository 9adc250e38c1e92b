package presenters

import api.ApiExecutor
import api.RemittanceApi
import com.telsalia.bigpay.ui.payment.remittances.favorite.FavoriteRecipientsRouter
import com.telsalia.bigpay.ui.payment.remittances.favorite.FavoriteRecipientsViewCallbacks
import dropdown.DropdownRepository
import mvp.BasePresenter
import presentation.CashPickupDetailsPresenter
import remittances.TransferMode
import sn.LocalCountry
import sn.Recipient
import javax.inject.Inject

/**
 * The saved recipients of a transfer (local, or abroad to one country), from the server. A
 * recipient is picked for the transfer, edited or removed; a new transfer starts the recipient
 * form, which may save one more recipient until the server's limit is reached (then the user is
 * told and the new recipient is not saved).
 */
class FavoriteRecipientsPresenter @Inject constructor(
    private val api: RemittanceApi,
    private val executor: ApiExecutor,
    private val dropdowns: DropdownRepository,
) : BasePresenter<FavoriteRecipientsViewCallbacks, FavoriteRecipientsRouter>() {

    private var mode = TransferMode.INTERNATIONAL
    private var country: LocalCountry? = null
    private val recipients = ArrayList<Recipient>()
    private var limit = DEFAULT_LIMIT
    private var loaded = false

    fun setup(mode: TransferMode, country: LocalCountry) {
        this.mode = mode
        this.country = country
    }

    override fun attachView(view: FavoriteRecipientsViewCallbacks) {
        super.attachView(view)
        if (loaded) show(view)
    }

    fun loadRecipients() {
        val code = country?.code ?: return
        // The cash pick-up form shows only the pick lists fetched before it is built.
        if (country?.isCashPickup == true) dropdowns.load(CashPickupDetailsPresenter.LISTS)
        view?.showLoading()
        executor.enqueue(api.getRecipients(mode.name, code)) { result ->
            result.onSuccess { list ->
                loaded = true
                recipients.clear()
                recipients.addAll(list.recipients)
                limit = list.limit
                view?.let { show(it) }
            }.onFailure { view?.showError() }
        }
    }

    private fun show(view: FavoriteRecipientsViewCallbacks) {
        view.hideProgress()
        view.setupHeader()
        if (recipients.isEmpty()) {
            view.clearRecipients()
            view.showEmptyState()
        } else {
            view.showRecipients(recipients.toList())
        }
    }

    private val isFull: Boolean get() = recipients.size >= limit

    fun onRecipientClicked(recipient: Recipient) {
        val currency = recipient.currency
        if (mode == TransferMode.INTERNATIONAL && currency != null && currency != country?.currency) {
            view?.showWrongCurrencyAlert()
            return
        }
        router?.openRecipientDetails(recipient, recipients.indexOf(recipient), recipients.size, true)
    }

    fun onEditRecipientClicked(recipient: Recipient) {
        router?.editRecipient(recipient)
    }

    fun onRemoveRecipientClicked(recipient: Recipient) {
        executor.enqueue(api.deleteRecipient(recipient.id)) { result ->
            result.onSuccess { list ->
                val index = recipients.indexOfFirst { it.id == recipient.id }
                if (index >= 0) {
                    recipients.removeAt(index)
                    view?.removeRecipientAt(index)
                }
                limit = list.limit
                if (recipients.isEmpty()) view?.showEmptyState()
            }.onFailure { view?.showError() }
        }
    }

    fun onRecipientUpdated(recipient: Recipient) {
        val index = recipients.indexOfFirst { it.id == recipient.id }
        if (index >= 0) recipients[index] = recipient
    }

    fun onHeaderClicked() {
        router?.openFullRecipientList()
    }

    /** A new transfer: the recipient form, which may save the new recipient unless the list is full. */
    fun onNewTransferClicked() {
        if (isFull) view?.showFullListAlert(limit) else router?.openRecipientForTransfer(recipients.size + 1, limit, true)
    }

    /** The full-list alert was read: the transfer goes on without saving the new recipient. */
    fun onFullListAlertConfirmed() {
        router?.openRecipientForTransfer(0, limit, false)
    }

    companion object {
        const val DEFAULT_LIMIT = 10
    }
}

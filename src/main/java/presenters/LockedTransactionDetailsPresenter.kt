/*
 * Shows a remittance under review and hides or unhides it on the server. The setters must run
 * before attachView, which reads the stored model, recipient and hidden flag once to fill the
 * view; with no model it shows nothing. The hide and unhide buttons only open a confirmation. The
 * confirmed hideTransaction or unhideTransaction sends the request through the executor, then
 * either goes back or shows an error dialog.
 */
package presenters

import api.ApiExecutor
import api.TransactionsApi
import com.telsalia.bigpay.model.network.models.recentactivity.LockedRemittanceTransactionItem
import com.telsalia.bigpay.ui.main.transactiondetail.lockedtranaction.LockedTransactionDetailsRouter
import com.telsalia.bigpay.ui.main.transactiondetail.lockedtranaction.LockedTransactionDetailsView
import javax.inject.Inject
import mvp.BasePresenter
import sn.Recipient
import support.ZendeskManager

/**
 * A remittance held for review: shows what was sent to whom and where the review stands, and lets
 * the user hide it from the history (or bring it back) after confirming.
 */
class LockedTransactionDetailsPresenter @Inject constructor(
    private val api: TransactionsApi,
    private val executor: ApiExecutor,
    private val support: ZendeskManager
) : BasePresenter<LockedTransactionDetailsView, LockedTransactionDetailsRouter>() {

    private var model: LockedRemittanceTransactionItem? = null
    private var recipient: Recipient? = null
    private var hidden = false

    fun setLockedModel(model: LockedRemittanceTransactionItem) {
        this.model = model
    }

    fun setRecipient(recipient: Recipient) {
        this.recipient = recipient
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    override fun attachView(view: LockedTransactionDetailsView) {
        super.attachView(view)
        val model = model ?: return
        view.showAmount(model.transCurrency, model.totalAmount)
        view.showAccountNumber(recipient?.accountNumber)
        // Missing name parts are dropped; with both null the joined text is empty, so null is
        // shown instead.
        view.showRecipientName(listOfNotNull(model.beneficiaryFirstName, model.beneficiaryLastName)
            .joinToString(" ").ifEmpty { null })
        // The model's bank name comes first; the recipient's is only the fallback.
        view.showBankName(model.bankName ?: recipient?.bankName)
        view.showDate(model.timestamp?.time)
        if (model.isInternationalRemittance) {
            view.showInternationalCategory()
            view.showInterLogo()
        } else {
            view.showDomesticCategory()
            view.showLocalTransferLogo()
        }
        view.showStatus(model.reviewStatus)
        // A null hideActionAllowed counts as allowed, so only an explicit false disables hiding; a
        // hidden item always gets an enabled unhide button.
        if (hidden) view.showUnhideButton(true) else view.showHideButton(model.hideActionAllowed != false)
    }

    fun onHideClicked() {
        view?.showHideConfirmation()
    }

    fun onUnhideClicked() {
        view?.showUnhideConfirmation()
    }

    fun onSomethingWrongClicked() = support.startChat()

    fun hideTransaction() = changeHidden(true)

    fun unhideTransaction() = changeHidden(false)

    /** Hides (or brings back) the transaction on the server, then the screen closes. */
    private fun changeHidden(hide: Boolean) {
        // Uses id, else remittanceId, each only if it parses as a Long: id "abc" with remittanceId
        // "42" sends 42. With neither, no request or progress happens.
        val id = model?.id?.toLongOrNull() ?: model?.remittanceId?.toLongOrNull() ?: return
        view?.setProgressVisibility(true)
        executor.enqueue(api.setHidden(TransactionsApi.HiddenState(id, hide))) { result ->
            view?.setProgressVisibility(false)
            result.onSuccess {
                // The flag changes only on success, so a failed call keeps the previous state.
                hidden = hide
                router?.navigateBack()
            }.onFailure { view?.showErrorDialog() }
        }
    }
}

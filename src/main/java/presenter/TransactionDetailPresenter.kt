package presenter

import a5.ImageSource
import api.ApiExecutor
import api.HomeApi
import api.RemittanceApi
import api.TransactionsApi
import bo.Friend
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.Transaction.Status
import com.telsalia.bigpay.model.network.response.Transaction.StringStatus
import com.telsalia.bigpay.model.network.response.Transaction.TransactionCategoryGroup
import com.telsalia.bigpay.model.network.response.Transaction.TransactionType
import com.telsalia.bigpay.model.network.response.Transaction.TransferType
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.model.network.response.TransactionDetails.ExternalTransactionKind
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import imaging.ImageUrl
import mvp.BasePresenter
import nq.TransactionAction
import receipt.SplitBillReceiptData
import rq.TransactionReceiptManager
import sn.LocalCountry
import java.io.IOException
import java.math.BigDecimal
import java.util.EnumSet
import javax.inject.Inject

/**
 * The detail of one transaction: shows what the list knew at once, loads the rest from the server
 * (amounts, note, tag, receipt, the remittance's recipient, a money request's state) and offers
 * the actions that fit the transaction's type. Hiding, unhiding, cancelling a money request and
 * paying one are confirmed first; a change made here is told to the list the detail was opened
 * from when the detail closes.
 */
class TransactionDetailPresenter @Inject constructor(
    private val api: TransactionsApi,
    private val homeApi: HomeApi,
    private val remittanceApi: RemittanceApi,
    private val receipts: TransactionReceiptManager,
    private val executor: ApiExecutor,
) : BasePresenter<TransactionViewCallbacks, TransactionRouter>() {

    private var transaction: Transaction? = null
    private var details: TransactionDetails? = null
    private var fromHomePage = false
    private var fromHiddenTransactions = false
    private var loading = false
    private var sending = false

    /** Another screen (the note, the receipt) may have changed the transaction: load it again on return. */
    private var stale = false

    /** Counts the transactions set, so that an answer for an earlier one is dropped. */
    private var generation = 0

    fun setTransaction(transaction: Transaction) {
        if (this.transaction?.id != transaction.id) {
            generation++
            details = null
            loading = false
        }
        this.transaction = transaction
    }

    fun setFromHomePage(fromHomePage: Boolean) {
        this.fromHomePage = fromHomePage
    }

    fun setFromHiddenTransactions(fromHiddenTransactions: Boolean) {
        this.fromHiddenTransactions = fromHiddenTransactions
    }

    override fun attachView(view: TransactionViewCallbacks) {
        super.attachView(view)
        val transaction = transaction ?: return
        val details = details
        if (details == null) {
            view.showTransaction(transaction)
            showActions()
        } else {
            show(details)
        }
        if (details == null || stale) loadDetails()
    }

    /** The transaction's details as loaded; null until they are. */
    fun getTransactionDetails(): TransactionDetails? = details

    /** The name the attachment and share screens read [getTransactionDetails] under. */
    fun currentDetails(): TransactionDetails? = getTransactionDetails()

    /** Whether [transaction]'s money went back: refunded, or a refund among its parts. */
    fun isRefunded(transaction: Transaction): Boolean =
        transaction.transStatus == StringStatus.REFUNDED || transaction.status == Status.REFUND ||
            details?.takeIf { it.id == transaction.id }?.nestedTransactions.orEmpty().any { it.status == Status.REFUND }

    /** Whether [transaction]'s amounts are shown faded: they did not go through or came back. */
    fun highlightFor(transaction: Transaction): Boolean =
        isRefunded(transaction) || transaction.isDeclinedTransaction || transaction.isReversedTransaction

    /** Marks where the transaction took place once the map is ready; without a place the map stays hidden. */
    fun loadMap() {
        val view = view ?: return
        val location = details?.location
        if (location != null) view.showLocationOnMap(location) else view.showDisputeButton()
    }

    // Note, tag and receipt

    fun onAddNoteClicked() {
        val transaction = transaction ?: return
        stale = true
        router?.navigateToTransactionById(transaction.id, details?.note.orEmpty(), canEditNote(transaction))
    }

    fun onTagSelected(tag: TransactionDetails.Tag) {
        val transaction = transaction ?: return
        val details = details ?: return
        if (details.tag == tag || sending) return
        setSending(true)
        executor.enqueue(api.setTag(TransactionsApi.TransactionTag(transaction.id, tag.toString()))) { result ->
            setSending(false)
            result.onSuccess { saved ->
                details.tag = TransactionDetails.Tag.fromString(saved.tag) ?: tag
                details.tag?.let { view?.showTag(it) }
                view?.setHighlighted(true)
            }.onFailure {
                // The snack bar says the tag could not be changed; the saved tag is shown again.
                view?.showChat()
                details.tag?.let { saved -> view?.showTag(saved) }
            }
        }
    }

    /** Bills and remittances have their own receipt screens; other transactions keep a photo as receipt. */
    fun onReceiptClicked() {
        val transaction = transaction ?: return
        when (typeOf(transaction)) {
            TransactionType.BILL_PAYMENT -> details?.let { router?.navigateToDetails(it) }
            TransactionType.REMITTANCE -> router?.navigateToHistory()
            else -> {
                stale = true
                router?.navigateToTransactionByRef(transaction.id, details?.imageKey.orEmpty(), canEditReceipt(transaction))
            }
        }
    }

    /** Keeps the photo [image] as the transaction's receipt. */
    fun onReceiptPicked(image: ImageSource) {
        val transaction = transaction ?: return
        view?.setProgressVisibility(true)
        receipts.uploadReceipt(transaction.id, image) { result ->
            view?.setProgressVisibility(false)
            result.onSuccess { receiptId ->
                details?.imageKey = receiptId
                view?.setBookmarked(true)
                view?.hideAttachment(ImageUrl(image.uri.toString()))
                view?.setHighlighted(true)
            }.onFailure { showFailure(it) }
        }
    }

    // Hiding

    /** Asks to confirm hiding; its Yes comes back as [approve]. */
    fun onHideClicked() {
        view?.setReadOnly(true)
    }

    /** Asks to confirm bringing the transaction back; its Yes comes back as [cancel]. */
    fun onUnhideClicked() {
        view?.hideDispute()
    }

    /** The user approved hiding the transaction from the history. */
    fun approve() = changeHidden(true)

    /** The user confirmed bringing the hidden transaction back: the hiding is cancelled. */
    fun cancel() = changeHidden(false)

    private fun changeHidden(hide: Boolean) {
        val transaction = transaction ?: return
        if (sending) return
        setSending(true)
        view?.setProgressVisibility(true)
        executor.enqueue(api.setHidden(TransactionsApi.HiddenState(transaction.id, hide))) { result ->
            setSending(false)
            view?.setProgressVisibility(false)
            result.onSuccess {
                // The list the detail came from no longer shows the transaction: it hears of the change as the detail closes.
                view?.setHighlighted(true)
                router?.navigateToReview()
            }.onFailure { showFailure(it) }
        }
    }

    // Money requests

    /** Asks to confirm cancelling the request; its Yes comes back as [onDialogConfirmed]. */
    fun onCancelRequestClicked() {
        view?.showEmptyMessage()
    }

    /** The user confirmed cancelling their money request. */
    fun onDialogConfirmed() = updateRequest(ACTION_CANCEL)

    /** A split bill is turned down on its own screen; a friend's money request is declined here. */
    fun onRejectClicked() {
        val transaction = transaction ?: return
        if (typeOf(transaction) == TransactionType.SPLIT_BILL) router?.navigateToTransactionDetail(transaction) else reject()
    }

    /** Declines the friend's request for money. */
    fun reject() = updateRequest(ACTION_REJECT)

    fun onRemindClicked() = updateRequest(ACTION_REMIND)

    private fun updateRequest(action: String) {
        val transaction = transaction ?: return
        if (sending) return
        setSending(true)
        executor.enqueue(api.updateRequest(TransactionsApi.RequestAction(transaction.id, action))) { result ->
            setSending(false)
            result.onSuccess { state ->
                transaction.reminderCount = state.reminderCount
                details?.reminderCount = state.reminderCount
                view?.setHighlighted(true)
                if (action == ACTION_REMIND) {
                    view?.showStatusIcon(R.string.transaction_reminder_sent)
                    showActions()
                } else {
                    // The request's new state (declined, cancelled) comes with the details.
                    loadDetails()
                }
            }.onFailure { showFailure(it) }
        }
    }

    /** Pays what the friend asked for; when the balance is short, a top-up of the difference is offered first. */
    private fun payRequest(transaction: Transaction) {
        if (sending) return
        setSending(true)
        executor.enqueue(homeApi.getHome()) { result ->
            setSending(false)
            result.onSuccess { home ->
                val shortfall = transaction.totalAmount.subtract(home.balance)
                // The offer's Top up comes back as [topUp] with the shortfall.
                if (shortfall.signum() > 0) view?.showBalance(shortfall)
                else router?.navigateToContact(transaction.origId ?: transaction.id.toString(), friendOf(transaction))
            }.onFailure { showFailure(it) }
        }
    }

    /** Tops up [amount] to pay the friend's request. */
    fun topUp(amount: BigDecimal) {
        val transaction = transaction ?: return
        router?.navigateToPartialPayment(friendOf(transaction), amount)
    }

    // Actions

    fun onSendClicked() {
        val transaction = transaction ?: return
        if (isPendingRequest(transaction) && transaction.transferType == TransferType.DEBIT) payRequest(transaction)
        else router?.navigateToReport(friendOf(transaction))
    }

    fun onAngPaoClicked() {
        transaction?.let { router?.navigateToPayer(friendOf(it)) }
    }

    fun onRequestClicked() {
        transaction?.let { router?.navigateToAmount(friendOf(it)) }
    }

    /** Splits the card payment with friends. */
    fun onSplitBillClicked() {
        val transaction = transaction ?: return
        val type = typeOf(transaction) ?: return
        router?.navigateToNewTransaction(
            transaction.totalAmount,
            transaction.getDisplayName(),
            transaction.merchant?.logo.orEmpty(),
            details?.transRefNum ?: transaction.transRefNum.orEmpty(),
            transaction.origId ?: transaction.id.toString(),
            type
        )
    }

    /** The bill already split from this transaction, found by its reference; the split screen loads who shares it. */
    fun onSplitBillSummaryClicked() {
        val transaction = transaction ?: return
        val billId = details?.splitBillId ?: transaction.billId ?: return
        router?.navigateToCategory(
            SplitBillReceiptData(
                referenceId = billId,
                date = transaction.timestamp,
                title = transaction.getDisplayName(),
                amount = transaction.totalAmount,
                currencyCode = transaction.totalCurrency,
                payerName = null,
                participants = emptyList()
            )
        )
    }

    fun onReferFriendClicked() {
        router?.navigateToDispute()
    }

    fun onTopUpAgainClicked() {
        router?.navigateToReceipt()
    }

    fun onLocalBankTransferClicked() {
        router?.navigateToTags()
    }

    fun onInternationalBankTransferClicked() {
        router?.navigateToFees()
    }

    fun onFriendsClicked() {
        router?.navigateToCancel()
    }

    fun onBillsClicked() {
        router?.navigateToEdit()
    }

    /** The insurance bought with this payment, in the Flutter part. */
    fun onLifestyleInsuranceClicked() {
        if (details != null) router?.navigateToCurrency()
    }

    fun onLoansClicked() {
        router?.navigateToChat()
    }

    fun onBnplClicked() {
        router?.navigateToChat()
    }

    fun onBnplBannerClicked() = onBnplClicked()

    fun onZakatClicked() {
        router?.navigateToMap()
    }

    fun onDonationClicked() {
        router?.navigateToEditNote()
    }

    /** A card payment can be disputed with a refund request; anything else goes to support. */
    fun onSomethingWrongClicked() {
        val transaction = transaction ?: return
        if (typeOf(transaction) == TransactionType.EXTERNAL && transaction.transferType == TransferType.DEBIT &&
            !transaction.isDeclinedTransaction && !isRefunded(transaction)
        ) router?.navigateToRefund() else router?.navigateToSupport()
    }

    // Loading and showing

    private fun loadDetails() {
        val transaction = transaction ?: return
        if (loading) return
        loading = true
        stale = false
        val requested = generation
        view?.setProgressVisibility(true)
        executor.enqueue(api.getTransactionDetails(transaction.id)) { result ->
            if (requested != generation) return@enqueue
            loading = false
            view?.setProgressVisibility(false)
            result.onSuccess { loaded ->
                // A transaction from a list that did not say its type takes the detail's.
                if (transaction.type == null && transaction.transactionType == null) {
                    transaction.type = loaded.type ?: loaded.transactionType
                }
                loaded.transStatus?.let { transaction.transStatus = it }
                details = loaded
                show(loaded)
            }.onFailure { showFailure(it) }
        }
    }

    private fun show(details: TransactionDetails) {
        val view = view ?: return
        val transaction = transaction ?: return
        view.showTransaction(transaction, details)
        view.showDescription(details)
        val merchantName = (details.merchantName ?: transaction.merchant?.name)?.takeIf { it.isNotBlank() }
        if (merchantName != null) view.showTitle(merchantName) else view.hideTags()
        transaction.merchant?.category?.let { view.showCategoryName(it) }
        details.nestedTransactions.orEmpty().forEach { view.showNestedTransaction(it, transaction) }
        view.showCommentCount(details.loyaltyPoints)
        details.giphyMediaId?.takeIf { it.isNotBlank() }?.let { view.showLabel(it) }
        showNote(view, transaction, details)
        showTag(view, transaction, details)
        showReceipt(view, transaction, details)
        showTypeDetails(view, transaction, details)
        showActions()
        loadMap()
    }

    private fun showNote(view: TransactionViewCallbacks, transaction: Transaction, details: TransactionDetails) {
        val editable = canEditNote(transaction)
        val note = details.note?.takeIf { it.isNotBlank() }
        view.setFlagged(editable || note != null)
        if (note != null) view.setNote(note) else view.setNotificationsEnabled(editable)
    }

    /** The receipt photo kept on this phone, or the transaction's icon when there is none; remittances have none. */
    private fun showReceipt(view: TransactionViewCallbacks, transaction: Transaction, details: TransactionDetails) {
        val receiptsKept = typeOf(transaction) != TransactionType.REMITTANCE
        view.setBookmarked(receiptsKept)
        if (receiptsKept) {
            val image = details.imageKey?.takeIf { it.isNotBlank() }?.let { receipts.getReceiptImage(it) }
            view.hideAttachment(image?.let { ImageUrl(it.uri.toString()) })
        }
    }

    /** Card spending can be tagged personal or business. */
    private fun showTag(view: TransactionViewCallbacks, transaction: Transaction, details: TransactionDetails) {
        val taggable = typeOf(transaction) == TransactionType.EXTERNAL && transaction.transferType == TransferType.DEBIT
        view.setArchived(taggable)
        if (taggable) details.tag?.let { view.showTag(it) }
    }

    private fun showTypeDetails(view: TransactionViewCallbacks, transaction: Transaction, details: TransactionDetails) {
        when (typeOf(transaction)) {
            TransactionType.REMITTANCE -> showRemittance(view, transaction, details)
            TransactionType.BILL_PAYMENT -> view.showTime(details)
            TransactionType.LOAN -> {
                view.showDate(details)
                // Buy-now-pay-later repayments point to the BNPL part.
                view.showBNPLBanner((details.categoryGroup ?: transaction.categoryGroup)?.isRewind == true)
            }
            TransactionType.EXTERNAL ->
                if (details.externalTransactionKind == ExternalTransactionKind.InsuranceSenangMicrosite) view.showInvoice(details)
            TransactionType.P2P, TransactionType.SPLIT_BILL -> {
                val pending = isPendingRequest(transaction)
                // "You owe" over a friend's request to the user, "owes you" under the user's own.
                view.setCompact(pending && transaction.transferType == TransferType.DEBIT)
                view.setSplitEnabled(pending && transaction.transferType == TransferType.CREDIT)
            }
            else -> Unit
        }
    }

    private fun showRemittance(view: TransactionViewCallbacks, transaction: Transaction, details: TransactionDetails) {
        view.setShareVisible(true)
        val fee = details.nestedTransactions?.firstOrNull { it.description == FEE }
        val billing = details.billingAmount
        val total = details.totalAmount
        val feeInAmounts = billing != null && total != null && billing.compareTo(total) != 0
        when (details.categoryGroup ?: transaction.categoryGroup) {
            TransactionCategoryGroup.REFUND_DOMESTIC -> {
                view.setVerified(true)
                when {
                    fee != null -> view.showAmountDetails(details)
                    feeInAmounts -> view.showStatus(details)
                    else -> view.showCategory(details)
                }
            }
            TransactionCategoryGroup.REFUND_INTERNATIONAL -> {
                view.setLoading(true)
                when {
                    fee != null -> view.showLocation(details)
                    feeInAmounts -> view.showHistory(details)
                    else -> view.showPayer(details)
                }
            }
            TransactionCategoryGroup.REM_INTERNATIONAL -> {
                view.setLoading(true)
                loadCorridor(transaction, details)
            }
            else -> {
                view.setVerified(true)
                view.showTags(details)
            }
        }
    }

    /** An international transfer's recipient is shown the way its corridor (country) pays out. */
    private fun loadCorridor(transaction: Transaction, details: TransactionDetails) {
        val requested = generation
        executor.enqueue(remittanceApi.getCorridors()) { result ->
            if (requested != generation) return@enqueue
            result.onSuccess { corridors ->
                val corridor = corridors.firstOrNull { it.id == details.corridorId }
                    ?: corridors.firstOrNull { it.currencyCode == (details.transCurrency ?: transaction.transCurrency) }
                    ?: return@onSuccess
                view?.let { showRecipient(it, details, corridor.toLocalCountry()) }
            }.onFailure { showFailure(it) }
        }
    }

    private fun showRecipient(view: TransactionViewCallbacks, details: TransactionDetails, country: LocalCountry) {
        if (details.isCashPickup() || country.isCashPickup) view.showSender(details, country) else view.showRecipient(details, country)
        when (country.schemeCode) {
            SCHEME_ALIPAY -> view.showError2(details.accountNumber)
            SCHEME_UNIONPAY -> view.showHint(details.accountNumber)
        }
        details.bankBranchCode?.takeIf { it.isNotBlank() }?.let { code ->
            when (country.countryCode) {
                "IN" -> view.showWarning(true, code)
                "AU" -> view.showTip(true, code)
                "GB" -> view.showCurrency(code)
                else -> view.showNoteStatus(true, code)
            }
        }
        details.iban?.takeIf { it.isNotBlank() }?.let { view.showReference(it) }
        view.showPaymentMethod(details.bankAccountType, details.recipientNationality, details.recipientPhone)
    }

    private fun showActions() {
        view?.setFilters(actions(), sending)
    }

    private fun setSending(sending: Boolean) {
        this.sending = sending
        showActions()
    }

    /** The buttons the transaction offers, by its type and, for a money request, by who asked whom. */
    private fun actions(): EnumSet<TransactionAction> {
        val actions = EnumSet.noneOf(TransactionAction::class.java)
        val transaction = transaction ?: return actions
        val pendingRequest = isPendingRequest(transaction)
        val debit = transaction.transferType == TransferType.DEBIT
        val group = details?.categoryGroup ?: transaction.categoryGroup
        when (typeOf(transaction)) {
            TransactionType.P2P, TransactionType.SPLIT_BILL -> when {
                pendingRequest && debit -> actions += listOf(TransactionAction.SEND_MONEY, TransactionAction.REJECT)
                pendingRequest -> {
                    actions += TransactionAction.CANCEL_MONEY_REQUEST
                    if ((details?.reminderCount ?: transaction.reminderCount) < MAX_REMINDERS) actions += TransactionAction.REMIND
                }
                transaction.destId == 0L -> actions += TransactionAction.FRIENDS
                else -> {
                    actions += listOf(TransactionAction.SEND_MONEY, TransactionAction.REQUEST_MONEY)
                    if (transaction.isCNYTransaction()) actions += TransactionAction.SEND_MONEY_ANG_PAO
                }
            }
            TransactionType.EXTERNAL -> when {
                details?.externalTransactionKind == ExternalTransactionKind.InsuranceSenangMicrosite ->
                    actions += TransactionAction.LIFESTYLE_INSURANCE
                debit && !highlightFor(transaction) -> actions += TransactionAction.SPLIT_TRANSACTION_BILL
            }
            TransactionType.TOP_UP -> actions += TransactionAction.TOPUP_AGAIN
            TransactionType.REFERRAL -> actions += TransactionAction.REFER_FRIEND
            TransactionType.REMITTANCE -> {
                val paymentId = details?.paymentId
                actions += when {
                    paymentId == ZAKAT_PAYMENT_ID -> TransactionAction.ZAKAT
                    paymentId?.startsWith(DONATION_PAYMENT_PREFIX) == true -> TransactionAction.CONTRIBUTION
                    group == TransactionCategoryGroup.REM_INTERNATIONAL || group == TransactionCategoryGroup.REFUND_INTERNATIONAL ->
                        TransactionAction.REMITTANCE_INTERNATIONAL
                    else -> TransactionAction.REMITTANCE_DOMESTIC
                }
            }
            TransactionType.BILL_PAYMENT -> actions += TransactionAction.OPEN_BILLS
            TransactionType.LOAN ->
                actions += if (group?.isRewind == true) TransactionAction.BNPL else TransactionAction.PERSONAL_LENDING
            else -> Unit
        }
        // A request still open stays in the history; the home page's recent list hides nothing.
        if (!pendingRequest) {
            if (fromHiddenTransactions) actions += TransactionAction.UNHIDE
            else if (!fromHomePage) actions += TransactionAction.HIDE
        }
        return actions
    }

    private fun typeOf(transaction: Transaction): TransactionType? =
        transaction.type ?: transaction.transactionType ?: details?.type ?: details?.transactionType

    private fun isPendingRequest(transaction: Transaction): Boolean {
        val status = details?.status ?: transaction.status
        return when (typeOf(transaction)) {
            TransactionType.P2P -> status == Status.REQUEST_PENDING
            TransactionType.SPLIT_BILL -> status == Status.REQUEST_PENDING || status == Status.REQUEST_PENDING_BILL
            else -> false
        }
    }

    /** Remittances carry no note or receipt of the user's. */
    private fun canEditNote(transaction: Transaction) = typeOf(transaction) != TransactionType.REMITTANCE

    private fun canEditReceipt(transaction: Transaction) = canEditNote(transaction) && !fromHiddenTransactions

    private fun friendOf(transaction: Transaction) = Friend(transaction.destId, transaction.getDisplayName())

    private fun showFailure(error: Throwable) {
        val view = view ?: return
        view.showError(if (error is IOException) view.getNetworkErrorMessage() else view.getServerErrorMessage())
    }

    private companion object {
        const val ACTION_CANCEL = "CANCEL"
        const val ACTION_REJECT = "REJECT"
        const val ACTION_REMIND = "REMIND"

        /** As many reminders as the server lets a requester send. */
        const val MAX_REMINDERS = 3

        /** A remittance's part that is its fee. */
        const val FEE = "Fee"

        const val ZAKAT_PAYMENT_ID = "DNT0002"
        const val DONATION_PAYMENT_PREFIX = "DNT"
        const val SCHEME_ALIPAY = "ALIPAY"
        const val SCHEME_UNIONPAY = "UNIONPAY"
    }
}

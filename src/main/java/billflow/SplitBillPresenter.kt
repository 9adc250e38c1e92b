package billflow

import amend.AmendModel
import amend.evenShares
import api.ApiExecutor
import api.SplitBillApi
import billparticipants.Participant
import bo.Friend
import com.telsalia.bigpay.model.network.request.RequestSplitBillData
import com.telsalia.bigpay.model.network.request.SplitBillType
import com.telsalia.bigpay.model.network.request.SplitRequest
import com.telsalia.bigpay.model.network.response.SplitBillRequestBill
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.splitbill.SplitBillRouter
import com.telsalia.bigpay.ui.splitbill.SplitBillViewCallbacks
import config.CurrencyConfig
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import mvp.BasePresenter
import receipt.SplitBillReceiptData

/**
 * The split-bill flow, one [SplitBillStage] at a time: the amount (and what it was for), the
 * friends to split with, each friend's share (even to begin with), then the receipt once the
 * requests went out. Back steps to the stage before, and closes the flow from the first stage or
 * the receipt. Sending fails to the result screen. A flow opened on a receipt shows only that.
 * The screen is told what to show while it is attached; a stage reached meanwhile is shown when
 * it attaches again.
 */
class SplitBillPresenter @Inject constructor(
    private val api: SplitBillApi,
    private val executor: ApiExecutor,
) : BasePresenter<SplitBillViewCallbacks, SplitBillRouter>() {

    var stage: SplitBillStage? = null
        private set
    private var shownStage: SplitBillStage? = null

    private var amount = 0.0
    private var merchant: String? = null
    private var merchantLogo: String? = null
    private var transRefNumber: String? = null
    private var fixedAmount = false
    private var origId: String? = null
    private var transactionType: Transaction.TransactionType? = null
    private var friends: ArrayList<Friend>? = null
    private var amendModel: AmendModel? = null
    private var receipt: SplitBillReceiptData? = null
    private var sending = false

    override fun attachView(view: SplitBillViewCallbacks) {
        super.attachView(view)
        render()
    }

    /** Starts at the amount page; a bill with a merchant comes from a transaction and keeps its amount. */
    fun start(amount: Double, merchant: String?, merchantLogo: String?, transRefNumber: String?, hasMerchant: Boolean,
              origId: String?, transactionType: Transaction.TransactionType?) {
        this.amount = amount
        this.merchant = merchant
        this.merchantLogo = merchantLogo
        this.transRefNumber = transRefNumber
        this.fixedAmount = hasMerchant && amount > 0
        this.origId = origId
        this.transactionType = transactionType
        moveTo(SplitBillStage.AMOUNT)
    }

    /** Shows only [data]'s receipt. */
    fun loadReceipt(data: SplitBillReceiptData) {
        receipt = data
        moveTo(SplitBillStage.RECEIPT)
    }

    /** The bill's [amount] (above zero) and what it was for; next, the friends to split it with. */
    fun submitAmount(amount: Double, merchant: String) {
        if (amount <= 0) return
        if (this.amount != amount) amendModel = null
        this.amount = amount
        this.merchant = merchant.ifBlank { null }
        moveTo(SplitBillStage.CONTACTS)
    }

    /** The friends picked (at least one); next, their shares, even to begin with. */
    fun onFriendsSelected(friends: List<Friend>) {
        if (friends.isEmpty()) return
        this.friends = ArrayList(friends)
        val total = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP)
        amendModel = AmendModel(total, CurrencyConfig.defaultCurrency(), evenShares(total, friends), merchant, origId?.toLongOrNull())
        moveTo(SplitBillStage.AMEND_AMOUNT)
    }

    /** The shares are set: each friend is asked for theirs (with the bill's photo, if any). */
    fun onAmendModel(model: AmendModel) {
        if (sending || model.items.isEmpty() || model.items.any { it.amount.signum() <= 0 }) return
        amendModel = model
        sending = true
        view?.showProgress()
        val path = model.imagePath
        if (path == null) {
            send(model, null)
            return
        }
        val image = runCatching { Base64.getEncoder().encodeToString(File(path).readBytes()) }.getOrNull()
            ?: return failed()
        executor.enqueue(api.uploadImage(SplitBillApi.ImageUpload(image))) { result ->
            result.onSuccess { send(model, it.imageKey) }.onFailure { failed() }
        }
    }

    private fun send(model: AmendModel, imageKey: String?) {
        val billId = UUID.randomUUID().toString()
        val requests = model.items.map { SplitRequest(it.friend.userId, origId.orEmpty(), it.amount.toDouble()) }
        val body = RequestSplitBillData(billId, requests, null, null, imageKey, SplitBillType.SPLIT_BILL,
            merchantName = model.merchant, transRefNum = transRefNumber, origTransactionType = transactionType)
        executor.enqueue(api.requestSplitBill(body)) { result ->
            result.onSuccess { sent ->
                sending = false
                view?.hideProgress()
                receipt = receiptOf(billId, model, sent)
                moveTo(SplitBillStage.RECEIPT)
            }.onFailure { failed() }
        }
    }

    private fun receiptOf(billId: String, model: AmendModel, sent: List<SplitBillRequestBill>) = SplitBillReceiptData(
        referenceId = billId,
        date = sent.firstOrNull()?.timestamp ?: Date(),
        title = model.merchant.orEmpty(),
        amount = model.itemsTotal,
        currencyCode = sent.firstOrNull()?.currency ?: model.currencyCode,
        payerName = null,
        participants = sent.map { Participant(it.dstId, it.dstDispName, BigDecimal.valueOf(it.amount)) },
    )

    private fun failed() {
        sending = false
        view?.hideProgress()
        router?.openResult()
    }

    /** Back: to the stage before; from the first stage or the receipt, the flow closes. */
    fun backPressed() {
        when (stage) {
            SplitBillStage.CONTACTS -> moveTo(SplitBillStage.AMOUNT)
            SplitBillStage.AMEND_AMOUNT -> moveTo(SplitBillStage.CONTACTS)
            else -> router?.close()
        }
    }

    private fun moveTo(next: SplitBillStage) {
        stage = next
        render()
    }

    private fun render() {
        val view = view ?: return
        val current = stage ?: return
        if (current == shownStage) return
        shownStage = current
        view.showStage(current)
        when (current) {
            SplitBillStage.AMOUNT -> view.showAmountFragment(amount, merchant, merchantLogo, fixedAmount)
            SplitBillStage.CONTACTS -> view.showPickContacts(friends)
            SplitBillStage.AMEND_AMOUNT -> view.showAmendAmountFragment(amendModel!!)
            SplitBillStage.RECEIPT -> view.showReceiptFragment(receipt!!)
        }
    }
}

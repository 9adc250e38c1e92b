package amend

import api.ApiExecutor
import api.SplitBillApi
import api.serverError
import bo.Friend
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.request.RequestSplitBillData
import com.telsalia.bigpay.model.network.request.SplitBillType
import com.telsalia.bigpay.model.network.request.SplitRequest
import com.telsalia.bigpay.ui.splitbill.amendamount.AmendAmountRouter
import com.telsalia.bigpay.ui.splitbill.amendamount.AmendAmountViewCallbacks
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Base64
import java.util.UUID
import javax.inject.Inject
import mvp.BasePresenter

/**
 * The amend-amount screen: the bill's total starts shared evenly between the friends; the user
 * changes shares (the totals follow), may add a photo of the bill, and sends each friend a request
 * for their share once confirmed. The result screen then tells whether the requests went out; a
 * bill over the back end's maximum is told on this screen instead.
 */
class AmendAmountPresenter @Inject constructor(
    private val api: SplitBillApi,
    private val executor: ApiExecutor,
) : BasePresenter<AmendAmountViewCallbacks, AmendAmountRouter>() {

    private var initialTotal: BigDecimal = BigDecimal.ZERO.setScale(2)
    private var items: List<SplitBillItem> = emptyList()
    private var imagePath: String? = null
    private var sending = false

    val currentTotal: BigDecimal get() = sharesTotal(items)

    override fun attachView(view: AmendAmountViewCallbacks) {
        super.attachView(view)
        if (items.isNotEmpty()) showState(view)
    }

    private fun showState(view: AmendAmountViewCallbacks) {
        view.showItems(items)
        view.showTotals(currentTotal, initialTotal)
    }

    /** The bill of [totalAmount] is split between [friendList], evenly to begin with. */
    fun initialise(totalAmount: Double, friendList: List<Friend>) {
        initialTotal = BigDecimal.valueOf(totalAmount).setScale(2, RoundingMode.HALF_UP)
        items = evenShares(initialTotal, friendList)
        view?.let { showState(it) }
    }

    /** The share at [position] was typed as [amount] (null when it is not a number). */
    fun onAmountChanged(position: Int, amount: BigDecimal?) {
        val item = items.getOrNull(position) ?: return
        item.amount = (amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
        view?.showTotals(currentTotal, initialTotal)
    }

    fun onAddImageClicked() {
        view?.openImagePicker()
    }

    /** The bill's photo was taken or picked: it goes with the requests. */
    fun onImageSelected(path: String) {
        imagePath = path
        view?.setImagePath(path)
    }

    /** The user asks to send the requests: every share must be above zero, the shares not above the bill; then they confirm. */
    fun requestSplitBill() {
        val view = view ?: return
        view.hideKeyboard()
        if (items.isEmpty() || items.any { it.amount.signum() <= 0 }) {
            view.showError(R.string.split_bill_share_invalid)
            return
        }
        if (currentTotal > initialTotal) {
            view.showError(R.string.split_bill_shares_above_bill)
            return
        }
        view.showConfirmDialog()
    }

    /** The user confirmed: the photo (if any) is uploaded, then each friend is asked for their share. */
    fun confirmRequest() {
        if (sending) return
        sending = true
        view?.hideRequestButton()
        view?.showLoading()
        val path = imagePath
        if (path == null) {
            send(null)
            return
        }
        val image = runCatching { Base64.getEncoder().encodeToString(File(path).readBytes()) }.getOrNull()
        if (image == null) {
            finish(false)
            return
        }
        executor.enqueue(api.uploadImage(SplitBillApi.ImageUpload(image))) { result ->
            result.onSuccess { send(it.imageKey) }.onFailure { finish(false) }
        }
    }

    private fun send(imageKey: String?) {
        val requests = items.map { SplitRequest(it.friend.userId, "", it.amount.toDouble()) }
        val body = RequestSplitBillData(UUID.randomUUID().toString(), requests, null, null, imageKey, SplitBillType.SPLIT_BILL)
        executor.enqueue(api.requestSplitBill(body)) { result ->
            result.onSuccess { finish(true) }.onFailure { error ->
                if (error.serverError()?.code == MAXIMUM_AMOUNT_CODE) {
                    sending = false
                    view?.hideLoading()
                    view?.postShowRequestButton(0)
                    view?.showMaximumAmountError()
                } else {
                    finish(false)
                }
            }
        }
    }

    private fun finish(success: Boolean) {
        sending = false
        view?.hideLoading()
        view?.postShowRequestButton(REQUEST_BUTTON_DELAY_MS)
        router?.openSplitBillResult(success)
    }

    companion object {
        /** The back end's answer to a bill that asks more than one bill may. */
        const val MAXIMUM_AMOUNT_CODE = "SPLIT_BILL_MAXIMUM_AMOUNT"

        /** The request button comes back once the result screen has covered this one. */
        const val REQUEST_BUTTON_DELAY_MS = 500L
    }
}

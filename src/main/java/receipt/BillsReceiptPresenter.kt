package receipt

import android.content.Context
import android.graphics.Bitmap
import com.telsalia.bigpay.ui.payment.bills.receipt.BillsReceiptViewCallbacks
import mvp.BasePresenter
import mvp.BaseRouter
import pv.shareImage
import javax.inject.Inject

/**
 * A bill payment's receipt. The view shows the loaded receipt while it observes it: [load]
 * before [observe] is shown once observing starts, and a receipt loaded while observed is shown
 * at once.
 */
class BillsReceiptPresenter @Inject constructor(
    private val context: Context
) : BasePresenter<BillsReceiptViewCallbacks, BaseRouter>() {

    private var data: BillsReceiptData? = null
    private var observer: BillsReceiptViewCallbacks? = null

    fun load(data: BillsReceiptData) {
        this.data = data
        observer?.let { show(it, data) }
    }

    fun observe(view: BillsReceiptViewCallbacks) {
        observer = view
        data?.let { show(view, it) }
    }

    fun unobserve(view: BillsReceiptViewCallbacks) {
        if (observer === view) observer = null
    }

    private fun show(view: BillsReceiptViewCallbacks, data: BillsReceiptData) {
        view.setCompanyName(data.companyName)
        view.showCompanyLogo(data.accountType, data.accountNumber)
        view.setDescription(data.description)
        view.setBillAmount(data.amount)
        view.setPaymentStatus(data.status)
        view.setTransactionDate(data.date)
        view.setTransactionId(data.transactionId)
    }

    /** Shares a picture of the receipt through the system's share sheet. */
    fun share(screenshot: Bitmap) = shareImage(context, screenshot)
}

package `is`

import android.content.Context
import android.graphics.Bitmap
import com.telsalia.bigpay.ui.payment.receipt.GenericReceiptViewCallbacks
import mvp.BasePresenter
import mvp.BaseRouter
import pv.DateFormatter
import pv.shareImage
import javax.inject.Inject

/**
 * Shows a payment's receipt: its date (as the user reads dates), total and lines, and shares a
 * picture of it through the system's share sheet.
 */
class GenericReceiptPresenter @Inject constructor(
    private val context: Context
) : BasePresenter<GenericReceiptViewCallbacks, BaseRouter>() {

    private var receipt: GenericReceiptData? = null

    fun setReceiptData(data: GenericReceiptData) {
        receipt = data
        view?.let { show(it, data) }
    }

    override fun attachView(view: GenericReceiptViewCallbacks) {
        super.attachView(view)
        receipt?.let { show(view, it) }
    }

    private fun show(view: GenericReceiptViewCallbacks, data: GenericReceiptData) {
        view.setTransactionDate(data.date?.let { DateFormatter.formatDate(it) })
        view.setReceiptAmount(data.amount)
        view.setReceiptItems(data.items)
    }

    /** Shares a picture of the receipt through the system's share sheet (see [shareImage]). */
    fun shareScreenshot(screenshot: Bitmap) = shareImage(context, screenshot)
}

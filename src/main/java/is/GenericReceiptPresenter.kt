package `is`

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.receipt.GenericReceiptViewCallbacks
import mvp.BasePresenter
import mvp.BaseRouter
import pv.DateFormatter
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

    /**
     * Puts [screenshot] among the phone's pictures and opens the share sheet with it; when the
     * phone keeps no pictures, there is nothing to share and nothing opens.
     */
    fun shareScreenshot(screenshot: Bitmap) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "receipt_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = runCatching { resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) }.getOrNull() ?: return
        resolver.openOutputStream(uri)?.use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: return
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

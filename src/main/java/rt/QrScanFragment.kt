package rt

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.duitnow.DuitNowActivity
import jn.QrResult
import xr.DuitNowData
import xr.FuelPriceState

/**
 * The QR scanner: each camera frame ([onFrame]) is read for a QR code; a merchant's payment code
 * opens its payment (with the fuel subsidy when the scanner was opened with the day's fuel
 * price), anything else is told to the user and scanning goes on.
 */
class QrScanFragment : Fragment() {

    private var hint: TextView? = null
    private var preview: ImageView? = null
    private var handled = false

    private val fuelPrice: Announcement? get() = arguments?.getSerializable(ARG_FUEL_PRICE) as? Announcement

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        preview = ImageView(context)
        hint = TextView(context).apply {
            setText(R.string.qr_scan_hint)
            gravity = Gravity.CENTER
        }
        return FrameLayout(context).apply {
            addView(preview, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(hint, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }

    /** A frame from the camera: shown, and read for a QR code. */
    fun onFrame(frame: Bitmap) {
        preview?.setImageBitmap(frame)
        decode(frame)?.let { onQrRead(it) }
    }

    /** The text of a QR code read: a payment code opens its payment (once); another is refused. */
    fun onQrRead(text: String) {
        if (handled) return
        val result = EmvQrParser.parse(text)
        if (result == null) {
            hint?.setText(R.string.qr_scan_not_payment)
            return
        }
        handled = true
        val context = context ?: return
        val price = fuelPrice
        if (price != null && result.qr.fuelType != null) openFuelPayment(context, result, price)
        else DuitNowActivity.launch(context, result)
        activity?.finish()
    }

    private fun openFuelPayment(context: Context, result: QrResult, price: Announcement) {
        val data = DuitNowData(
            qrId = result.rawQr,
            merchantName = result.qr.displayName ?: result.qr.merchantName,
            amount = result.qr.amount ?: java.math.BigDecimal.ZERO,
            fuelPriceState = FuelPriceState.PricedState(price.priceBeforeSubsidy, price.priceAfterSubsidy, result.qr.fuelType),
        )
        context.startActivity(Intent().setComponent(ComponentName(context.packageName, FUEL_PAYMENT))
            .putExtra(DuitNowActivity.EXTRA_DATA, data))
    }

    private fun decode(frame: Bitmap): String? {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))
        return runCatching { QRCodeReader().decode(bitmap).text }.getOrNull()
    }

    companion object {
        private const val ARG_FUEL_PRICE = "fuelPrice"
        private const val FUEL_PAYMENT = "com.telsalia.bigpay.ui.payment.fuel.FuelSubsidyDuitNowActivity"

        /** A scanner for [context]'s screen; with [fuelPrice], fuel codes are paid with the subsidy. */
        fun newInstance(context: Context, fuelPrice: Announcement?): QrScanFragment = QrScanFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_FUEL_PRICE, fuelPrice) }
        }
    }
}

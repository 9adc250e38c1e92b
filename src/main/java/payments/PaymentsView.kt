/*
 * Builds the payments tab as a vertical stack of five buttons, each opening a payment flow. The
 * pager's callbacks track the resumed activity in host: onPageResumed sets it and onPause clears
 * it. Every click handler starts its screen from host when it is set, and otherwise from the
 * view's own context.
 */
package payments

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payfriends.PayFriendsActivity
import com.telsalia.bigpay.ui.payment.bills.BillsActivity
import com.telsalia.bigpay.ui.recipients.qrscan.QrScannerActivity
import com.telsalia.bigpay.util.analytics.BillSource
import mainscreen.ActivityCardMainPagerCallbacks
import remittance.AmountFormatter

/**
 * The payments tab: the ways to pay from the balance (pay friends, scan a QR code to pay) and the
 * entries PaymentsTabRouter names (transfers abroad, bills), with split bill.
 */
class PaymentsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ActivityCardMainPagerCallbacks {

    /**
     * Cleared on pause so the view holds no activity once its page has stopped.
     */
    private var host: Activity? = null

    init {
        orientation = VERTICAL
        addView(Button(context).apply {
            setText(R.string.pay_friends)
            setOnClickListener { PayFriendsActivity.start(host ?: context) }
        })
        addView(Button(context).apply {
            setText(R.string.scan_to_pay)
            setOnClickListener { QrScannerActivity.launch(host ?: context) }
        })
        addView(Button(context).apply {
            setText(R.string.payments_send_abroad)
            // The cast applies only to context, because as binds tighter than ?:. With host null,
            // the view's context must therefore be an Activity, or the click throws
            // ClassCastException.
            setOnClickListener { AmountFormatter().navigate(host ?: context as Activity, AmountFormatter.TransferType.REMITTANCE) }
        })
        addView(Button(context).apply {
            setText(R.string.payments_bills)
            setOnClickListener { BillsActivity.start(host ?: context, BillSource.PAYMENTS) }
        })
        addView(Button(context).apply {
            setText(R.string.payments_split_bill)
            setOnClickListener { navigation.Navigator.showSplitScreen(host ?: context) }
        })
    }

    override fun onPageResumed(activity: Activity) {
        host = activity
    }

    override fun onPause() {
        host = null
    }
}

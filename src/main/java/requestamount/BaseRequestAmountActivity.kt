package requestamount

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.splitbill.baserequestamount.BaseRequestAmountViewCallbacks
import com.telsalia.bigpay.ui.splitbill.rejectRequest.RejectSplitBillViewCallbacks
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The screen of a money request between friends: who it is with, the amount, a note the user
 * writes ([request]) and a done button. The subclass's presenter fills it in ([refreshData] runs
 * each time the screen comes back to the front); done leads to the subclass's confirmation.
 */
abstract class BaseRequestAmountActivity : BaseActivity(), BaseRequestAmountViewCallbacks {

    /** The note the user wrote to go with the request. */
    protected val request: String
        get() = findViewById<EditText>(R.id.requestAmountNote).text.toString().trim()

    /** Loads what the screen shows. */
    abstract fun refreshData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_amount)
        findViewById<Button>(R.id.requestAmountDoneBtn).setOnClickListener { onDoneClicked() }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /** Done: the reject screen asks the user to confirm turning the request down. */
    protected open fun onDoneClicked() {
        (this as? RejectSplitBillViewCallbacks)?.showRejectConfirmation()
    }

    /** Shows [title] in the action bar. */
    fun setToolbarTitle(title: CharSequence) {
        setTitle(title)
        supportActionBar?.title = title
    }

    override fun showRequest(transaction: Transaction) {
        findViewById<TextView>(R.id.requestAmountName).text = transaction.destDisplayName ?: transaction.destContactName.orEmpty()
    }

    override fun showAmountConfirmation(amount: BigDecimal, currencyCode: String) {
        findViewById<TextView>(R.id.requestAmountValue).text =
            getString(R.string.split_bill_amount_with_currency, amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), currencyCode)
    }

    /** The delayed progress change still waiting to run, if any. */
    private var pendingProgress: Runnable? = null

    override fun showProgressbar(show: Boolean, delayMillis: Long) {
        val progress = findViewById<ProgressBar>(R.id.requestAmountProgress)
        pendingProgress?.let { progress.removeCallbacks(it) }
        pendingProgress = null
        val apply = Runnable {
            progress.visibility = if (show) View.VISIBLE else View.GONE
            findViewById<Button>(R.id.requestAmountDoneBtn).isEnabled = !show
        }
        if (delayMillis > 0) {
            pendingProgress = apply
            progress.postDelayed(apply, delayMillis)
        } else apply.run()
    }
}

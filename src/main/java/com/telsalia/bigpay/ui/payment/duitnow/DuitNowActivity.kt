/*
 * Shows the payment of a scanned DuitNow QR and hands it to DuitNowPresenter. launch builds the
 * DuitNowData from the QR, and onCreate fills in the merchant and the amount. It also wires the
 * amount field so that every edit re-runs showSummary, which asks the presenter whether the amount
 * is payable and rebuilds the summary rows. The presenter is attached only between onStart and
 * onStop. The screen implements DuitNowPresenter.View through showProgress, onPaid,
 * showErrorDialog and showNetworkError. getCurrencyPairs and screenName2 are open, so a subclass
 * can add summary rows or rename the screen.
 */
package com.telsalia.bigpay.ui.payment.duitnow

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.payment.receipt.GenericReceiptActivity
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import di.ActivityComponent
import duitnow.DuitNowPresenter
import `is`.GenericReceiptData
import `is`.ReceiptItem
import java.math.BigDecimal
import javax.inject.Inject
import jn.QrResult
import pv.AmountFormatter2
import xr.DuitNowData

/**
 * Paying a merchant through its DuitNow QR code: the merchant, the amount (the QR's, or typed
 * when the QR gives none), a summary of the payment ([getCurrencyPairs]) and Pay. A paid QR ends
 * on its receipt; a refused one shows the error ([showErrorDialog]).
 */
open class DuitNowActivity : BaseActivity(), DuitNowPresenter.View {

    /**
     * Filled by component.inject in injectComponent, so it is only usable after injection.
     */
    @Inject
    lateinit var presenter: DuitNowPresenter

    /** The payment this screen makes, from its start. */
    protected val duitNowData: DuitNowData by lazy { intent.getSerializableExtra(EXTRA_DATA) as DuitNowData }

    /** The name the screen is known by (its title too). */
    open val screenName2: String
        get() = getString(R.string.duitnow_title)

    override fun getScreenName(): String = screenName2

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Looks the view up on every access, so it only works after setContentView in onCreate.
     */
    private val amountInput: EditText get() = findViewById(R.id.duitNowAmount)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duit_now)
        // Uses the open screenName2, so a subclass's name becomes both the title and the screen
        // name.
        title = screenName2
        findViewById<TextView>(R.id.duitNowMerchant).text = duitNowData.merchantName.orEmpty()
        findViewById<TextView>(R.id.duitNowBrand).apply {
            text = duitNowData.brandName.orEmpty()
            visibility = if (duitNowData.brandName == null) View.GONE else View.VISIBLE
        }
        // launch turns a QR without an amount into zero, so a positive amount means the QR fixes
        // it and the field is locked. Otherwise the user types it. A fixed 12.345 shows as
        // "12.35", and 10 shows as "10.00".
        val fixed = duitNowData.amount.signum() > 0
        if (fixed) amountInput.setText(duitNowData.amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString())
        amountInput.isEnabled = !fixed
        // Added after the setText above, so prefilling does not fire it; showSummary is called
        // once by hand at the end of onCreate instead.
        amountInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) = showSummary()
        })
        findViewById<Button>(R.id.duitNowPay).setOnClickListener { presenter.pay(duitNowData, enteredAmount()) }
        showSummary()
    }

    override fun onStart() {
        super.onStart()
        // Attached only while the screen is started; onStop detaches it again before the base
        // class stops.
        presenter.attach(this)
    }

    override fun onStop() {
        presenter.detach(this)
        super.onStop()
    }

    /**
     * Drops grouping commas before parsing, so "1,234.50" becomes 1234.50. Empty or non-numeric
     * text gives null.
     */
    private fun enteredAmount(): BigDecimal? = amountInput.text?.toString()?.replace(",", "")?.trim()?.toBigDecimalOrNull()

    private fun showSummary() {
        val amount = enteredAmount()
        // The button state is set before the early return, so an unparseable amount still updates
        // it from isPayable.
        findViewById<Button>(R.id.duitNowPay).isEnabled = presenter.isPayable(duitNowData, amount)
        val rows = findViewById<LinearLayout>(R.id.duitNowSummary)
        // Rows are rebuilt from scratch on each call. A null, zero or negative amount leaves the
        // summary empty.
        rows.removeAllViews()
        if (amount == null || amount.signum() <= 0) return
        getCurrencyPairs(amount).forEach { (label, value) ->
            rows.addView(TextView(this).apply { text = getString(R.string.duitnow_summary_row, label, value) })
        }
    }

    /** The payment's summary rows (label to value) for [amount]. */
    open fun getCurrencyPairs(amount: BigDecimal): List<Pair<String, String>> = listOf(
        getString(R.string.duitnow_merchant) to duitNowData.merchantName.orEmpty(),
        getString(R.string.duitnow_amount) to AmountFormatter2.formatAmount(amount),
    )

    override fun showProgress(show: Boolean) {
        super.showProgress(show)
        // Keeps Pay disabled while progress shows; afterwards it is enabled only if the presenter
        // still finds the amount payable.
        findViewById<Button>(R.id.duitNowPay).isEnabled = !show && presenter.isPayable(duitNowData, enteredAmount())
    }

    /** The payment went through: its receipt replaces this screen. */
    override fun onPaid(transaction: Transaction) {
        // Prefers the amount the transaction reports and falls back to the typed one.
        val amount = transaction.amount ?: enteredAmount()
        GenericReceiptActivity.start(this, GenericReceiptData(
            transaction.timestamp,
            amount,
            listOf(ReceiptItem(getString(R.string.duitnow_merchant), duitNowData.merchantName.orEmpty())) +
                (amount?.let { getCurrencyPairs(it) }.orEmpty().drop(2).map { ReceiptItem(it.first, it.second) }),
        ))
        // finish removes the pay screen from the back stack, so back from the receipt does not
        // return to it.
        finish()
    }

    /** The payment was refused with [errorCode] (null: no reason given). */
    override fun showErrorDialog(errorCode: ErrorCode?) {
        // A null errorCode falls back to the generic QR error message.
        AlertDialog.Builder(this)
            .setTitle(R.string.duitnow_failed_title)
            .setMessage(errorCode?.getLocalizedError(this) ?: getString(R.string.qr_generic_error))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun showNetworkError() = showError(getNetworkErrorMessage())

    companion object {
        const val EXTRA_DATA = "duitNowData"

        /** Pays the merchant of the scanned [qrResult]. */
        fun launch(context: Context, qrResult: QrResult) {
            // The merchant name prefers the QR's display name. A missing QR amount becomes zero,
            // which onCreate reads as "let the user type it".
            context.startActivity(Intent(context, DuitNowActivity::class.java).putExtra(EXTRA_DATA, DuitNowData(
                qrId = qrResult.rawQr,
                merchantName = qrResult.qr.displayName ?: qrResult.qr.merchantName,
                amount = qrResult.qr.amount ?: BigDecimal.ZERO,
            )))
        }
    }
}

/*
 * Custom FrameLayout that inflates the receipt layout, gets its GenericReceiptPresenter injected,
 * and serves as both the presenter's view and its router. Receipt data goes to the presenter
 * through setReceiptData. Values come back through the callback overrides that fill the total, the
 * item list and the date. Share captures the screenshot container for the presenter, and Done runs
 * whatever block setOnDoneClicked stored.
 */
package com.telsalia.bigpay.ui.payment.receipt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import views.ViewUtils
import analytics.ButtonLabel
import config.CurrencyConfig
import `is`.GenericReceiptData
import `is`.GenericReceiptPresenter
import `is`.ReceiptItem
import pv.AmountFormatter
import pv.ButtonBinder
import pv.DateFormatter
import pv.ToastUtils
import mvp.BaseRouter
import java.math.BigDecimal
import java.util.Date

class GenericReceiptView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), GenericReceiptViewCallbacks, BaseRouter {

    @javax.inject.Inject lateinit var presenter: GenericReceiptPresenter

    /**
     * Must be set through setOnDoneClicked before Done is tapped; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var doneCallback: () -> Unit

    init {
        LayoutInflater.from(context).inflate(R.layout.view_generic_receipt, this, true)
        // Injection happens in init, before any attach, so presenter is ready when
        // onAttachedToWindow uses it.
        BigPayApp.getAppComponent(context).inject(this)

        setupViews()
    }

    private fun setupViews() {
        val shareButton = findViewById<Button>(R.id.shareButton)
        ButtonBinder.setClickListener(shareButton, ButtonLabel.SHARE) {
            // The gradient is applied only for the capture, so the shared image has a background,
            // and is removed again afterwards.
            findViewById<LinearLayout>(R.id.splitBillScreenshotContainer).setBackgroundResource(R.drawable.common_gradient_background_new)
            presenter.shareScreenshot(ToastUtils.captureView(findViewById<LinearLayout>(R.id.splitBillScreenshotContainer)))
            findViewById<LinearLayout>(R.id.splitBillScreenshotContainer).background = null
        }

        findViewById<RecyclerView>(R.id.billsReceiptItems).layoutManager = LinearLayoutManager(context)
        // setReceiptItems casts this adapter back to ReceiptItemsAdapter, so it must stay that
        // type.
        findViewById<RecyclerView>(R.id.billsReceiptItems).adapter = ReceiptItemsAdapter()

        val doneButton = findViewById<TextView>(R.id.doneButton)
        ButtonBinder.setClickListener(doneButton, ButtonLabel.DONE) {
            doneCallback()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onDetachedFromWindow() {
        // Detach runs before super.onDetachedFromWindow, the reverse of attach, which runs after
        // super.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onDetachedFromWindow()
    }

    fun setOnDoneClicked(block: () -> Unit) {
        doneCallback = block
    }

    override fun setReceiptAmount(amount: BigDecimal?) {
        // A null amount leaves the total untouched, so its visibility stays as the layout set it.
        if (amount != null) {
            ViewUtils.setVisible(findViewById<TextView>(R.id.totalPaid), true)
            // Fills the R.string.amount template with the formatted amount and the configured
            // currency.
            findViewById<TextView>(R.id.totalPaid).text = resources.getString(
                R.string.amount,
                AmountFormatter.format(amount),
                CurrencyConfig.getCurrency()
            )
        }
    }

    override fun setReceiptItems(receiptItemList: List<ReceiptItem>) {
        (findViewById<RecyclerView>(R.id.billsReceiptItems).adapter as ReceiptItemsAdapter).updateItems(receiptItemList)
    }

    fun setReceiptData(genericReceiptData: GenericReceiptData) {
        presenter.setReceiptData(genericReceiptData)
    }

    /**
     * @param date Formatted with [DateFormatter.formatDate] before it is shown.
     */
    fun setTransactionDate(date: Date?) {
        // A null date keeps whatever text the field already shows.
        if (date == null) return
        findViewById<TextView>(R.id.timeTransaction).text = DateFormatter.formatDate(date)
    }

    /**
     * @param date Expects the date string to be already formatted.
     */
    override fun setTransactionDate(date: String?) {
        if (date == null) return
        findViewById<TextView>(R.id.timeTransaction).text = date
    }
}

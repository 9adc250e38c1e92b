/*
 * Shows a read-only bill payment receipt, passed in the launching intent, over a gradient window
 * background. onCreate makes the status bar transparent and offsets the toolbar below it. It then
 * hands the data to the BillsReceiptView from the layout and hides that view's action buttons. The
 * view's presenter is attached in onStart and detached in onStop, so it only drives the receipt
 * while the screen is visible.
 */
package com.telsalia.bigpay.ui.payment.bills

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import appbar.getStatusBarHeight
import appbar.makeStatusBarTransparent
import appbar.setUpToolbar
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.bills.receipt.BillsReceiptView
import com.telsalia.bigpay.ui.payment.bills.receipt.PayBillReceiptData
import com.telsalia.bigpay.widgets.TypefaceToolbar
import di.ActivityComponent
import kotlinx.android.synthetic.main.activity_bills_only_receipt.*

class BillsReceiptOnlyActivity : BaseActivity() {

    companion object Starter {

        /**
         * The receipt data goes under PAY_BILL_KEY, the same key onCreate reads with
         * getSerializableExtra.
         */
        fun start(context: Context, payBillReceiptData: PayBillReceiptData) {
            val intent = Intent(context, BillsReceiptOnlyActivity::class.java)
            intent.putExtra("PAY_BILL_KEY", payBillReceiptData)
            context.startActivity(intent)
        }

    }

    private lateinit var billReceiptView: BillsReceiptView

    override fun inject(component: ActivityComponent) {
        component.injectBillsReceiptOnly(this)
    }

    override fun getScreenName() = "Bills Receipt"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bills_only_receipt)
        makeStatusBarTransparent()
        applyStatusBarPadding()

        billReceiptView = receiptOnlyView

        // The cast throws if the key is missing, because a null extra cannot become a non-null
        // PayBillReceiptData.
        val data = intent.getSerializableExtra("PAY_BILL_KEY")
                as PayBillReceiptData
        showReceipt(data)
        billReceiptView.hideActionButtons()
    }

    override fun onStart() {
        super.onStart()
        billReceiptView.presenter.attachView(billReceiptView)
    }

    override fun onStop() {
        billReceiptView.presenter.detachView(billReceiptView)
        super.onStop()
    }

    private fun applyStatusBarPadding() {
        val statusBarHeight = getStatusBarHeight()
        val layoutParams = toolbarContainer.layoutParams
                as ViewGroup.MarginLayoutParams
        // The toolbar container's top margin equals the status bar height, keeping it clear of the
        // status bar made transparent just before.
        layoutParams.topMargin = statusBarHeight
        toolbarContainer.layoutParams = layoutParams
    }

    private fun showReceipt(data: PayBillReceiptData) {
        setUpToolbar(
            getString(R.string.receipt),
            true
        )
        // The no-argument local overload runs after the titled appbar one, turning the title white
        // and the up icon into a close icon.
        setUpToolbar()
        this.window.setBackgroundDrawableResource(R.drawable.common_gradient_background_new)
        billReceiptView.loadBillData(data)
        val container = activityBillsStageContainer
        // Clearing first leaves the receipt view as the container's only child.
        container.removeAllViews()
        container.addView(billReceiptView)
    }

    private fun setUpToolbar() {
        makeStatusBarTransparent()
        val toolbar = toolbar as TypefaceToolbar
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white_FFFFFF))
        val supportActionBar = this.supportActionBar
        // With no action bar set, supportActionBar is null and the up icon stays unchanged.
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white)
        }
    }
}

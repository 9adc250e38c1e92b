/*
 * Full-screen host for a GenericReceiptView. start() puts a GenericReceiptData into the intent as
 * a serializable extra, and onCreate reads it back. onCreate then lays out the toolbar and
 * background and hands the data to the receipt view, whose Done button closes the activity. The
 * activity also attaches the view's presenter in onStart and detaches it in onStop.
 */
package com.telsalia.bigpay.ui.payment.receipt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.TypefaceToolbar
import di.ActivityComponent
import `is`.GenericReceiptData
import base.BaseActivity
import qv.LayoutUtils
import toolbar.ToolbarHelper

class GenericReceiptActivity : BaseActivity() {

    private lateinit var receiptView: GenericReceiptView

    override fun getScreenName() = "Receipt"

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_receipt)

        applyToolbarMargin()

        receiptView = findViewById(R.id.genericReceiptOnlyView)
        // The cast needs the extra written by start(); launching without it, or with another type,
        // fails here.
        val receipt = intent.getSerializableExtra(MERCHANT_PAYMENT) as GenericReceiptData
        bindReceiptData(receipt)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the presenter holds the view only while the activity is started.
        receiptView.presenter.attachView(receiptView)
    }

    override fun onStop() {
        receiptView.presenter.detachView(receiptView)
        super.onStop()
    }

    /**
     * Pushes the toolbar container down by the top inset.
     */
    private fun applyToolbarMargin() {
        val top = LayoutUtils.getTopInset()
        val params = findViewById<LinearLayout>(R.id.toolbarContainer).layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = top
        // Reassigning layoutParams, not just changing the existing object, makes the view request
        // a new layout with the new top margin.
        findViewById<LinearLayout>(R.id.toolbarContainer).layoutParams = params
    }

    private fun setupToolbar() {
        ToolbarHelper.styleToolbar(this)
        val toolbarView = findViewById<TypefaceToolbar>(R.id.toolbar)
        toolbarView.setTitleTextColor(ContextCompat.getColor(this, R.color.white_FFFFFF))
        // With no support action bar, the safe call skips setting the close icon.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
    }

    private fun bindReceiptData(genericReceiptData: GenericReceiptData) {
        ToolbarHelper.setupToolbar(this, getString(R.string.receipt), true)
        setupToolbar()
        window.setBackgroundDrawableResource(R.drawable.common_gradient_background_new)

        // setReceiptData forwards to the view's presenter, and Done is wired to finish(), so
        // leaving the receipt closes this activity.
        receiptView.setReceiptData(genericReceiptData)
        receiptView.setOnDoneClicked {
            finish()
        }

        // The container is emptied before receiptView is added, so it ends up holding only that
        // one view.
        findViewById<FrameLayout>(R.id.receiptContainer).removeAllViews()
        findViewById<FrameLayout>(R.id.receiptContainer).addView(receiptView)
    }

    companion object {

        private const val MERCHANT_PAYMENT = "MERCHANT_PAYMENT"

        fun start(context: Context, genericReceiptData: GenericReceiptData) {
            val intent = Intent(context, GenericReceiptActivity::class.java)
            intent.putExtra(MERCHANT_PAYMENT, genericReceiptData)
            context.startActivity(intent)
        }
    }
}

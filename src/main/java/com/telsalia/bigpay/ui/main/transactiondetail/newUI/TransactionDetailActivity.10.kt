package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import bn.TransactionDetailBinding
import bw.ImageCapture
import com.giphy.sdk.ui.views.GPHMediaView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import com.telsalia.bigpay.ui.main.transactiondetail.receipt.TransactionReceiptManagementActivity
import views.ViewUtils
import fn.SupportRequest
import java.util.Date
import base.BaseActivity
import nq.ProgressListener
import pv.AmountFormatter
import pv.ButtonBinder
import pv.DateFormatter
import qv.ToolbarHelper
import sv.NavigationTarget
import sv.Navigator
import ve.MapCallbacks

/**
 * Several texts below are built by joining strings instead of using formatted resources.
 */
@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter,
    MapCallbacks {
    private val cornerRadius by lazy { resources.getDimension(R.dimen.text_margin_half) }
    private lateinit var binding: TransactionDetailBinding
    private lateinit var pictureProvider: ImageCapture
    private var flagged = false

    override fun showBNPLBanner(isPinned: Boolean) {
        ViewUtils.setVisible(binding.bnplBanner, isPinned)
        ButtonBinder.setOnClick(binding.bnplBanner) {
            presenter.onBnplBannerClicked()
        }
    }

    override fun navigateToSupport() {
        FlutterBPActivity.start(
            this,
            SupportRequest()
        )
    }

    override fun hideSubtitle() {
        Navigator.open(this)
    }

    override fun navigateToReview() {
        activeListener?.onTransactionDetailClosed()
        finish()
    }

    fun setNestedTransactionsVisible(isVisible: Boolean) {
        ViewUtils.setVisible(binding.nestedTransactionsContainer, isVisible)
        ViewUtils.setVisible(binding.nestedTransactionsSeparator, isVisible)
    }

    override fun setArchived(isArchived: Boolean) {
        ViewUtils.setVisible(binding.transactionTag, isArchived)
        ViewUtils.setVisible(binding.tagLabel, isArchived)
    }

    override fun showArchive() {
        Navigator.openInbox(
            this,
            NavigationTarget.TXN
        )
    }

    fun setTransactionDate(dateInMillis: Long) {
        val formattedDate = DateFormatter.formatDate(this, Date(dateInMillis))
        binding.transactionDate.text = formattedDate
    }

    override fun navigateToTransactionByRef(
        transactionId: Long,
        receiptId: String,
        shouldFavorite: Boolean,
    ) {
        // The shared-element transition needs a name on the receipt image, so a string resource is
        // used when the view has none.
        val transitionName =
            ViewCompat.getTransitionName(binding.receiptImage)
                ?: getString(R.string.receipt_image_transition)
        TransactionReceiptManagementActivity.start(
            this,
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this@TransactionDetailActivity,
                binding.receiptImage,
                transitionName
            ),
            transactionId,
            receiptId,
            shouldFavorite
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // onStop detaches the presenter while the picker screen is in front, so view and router
        // are attached again here before a picked receipt reaches the presenter.
        presenter.attachView(this)
        presenter.attachRouter(this)
        // Only request codes owned by pictureProvider are handled here, and a null file leaves the
        // presenter untouched.
        if (pictureProvider.handlesRequestCode(requestCode)) {
            val file = pictureProvider.handleActivityResult(requestCode, resultCode, data)
            if (file != null) presenter.onReceiptPicked(file)
        }
    }

    override fun onBackPressed() {
        // When flagged, back goes through navigateToReview so activeListener hears about the close
        // before the screen finishes.
        if (flagged) navigateToReview()
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolbarHelper.setUp(this)
        binding = TransactionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val activity=this
        binding.changeOnScrollToolbar.applyTitle(this)
        // The toolbar is updated on every scroll change of the content.
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            updateToolbarOnScroll(activity)
        }
        val isFromHomePage = intent.getBooleanExtra(HOME_PAGE_FLOW_KEY, false)
        val isFromHiddenViews = intent.getBooleanExtra(HIDDEN_TRANSACTION_FLOW_KEY, false)

        presenter.setTransaction(transaction)
        presenter.setFromHomePage(isFromHomePage)
        presenter.setFromHiddenTransactions(isFromHiddenViews)

        // pictureProvider is lateinit, and the result and permission callbacks use it, so it must
        // be created here in onCreate.
        pictureProvider = ImageCapture(this, binding.receiptLabel, "receipt.jpg").apply {
            pickerType = CameraPickerActivity.PickerType.RECEIPT
        }

        updateBackIcon(false)
        bindClickListeners()
    }

    override fun onDestroy() {
        // activeListener lives in the companion object, so it outlives this instance unless it is
        // cleared here.
        activeListener = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through onBackPressed so it gets the same flagged handling as
        // the back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results for other request codes are left to the superclass.
        if (pictureProvider.handlesRequestCode(requestCode)) {
            pictureProvider.handlePermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStart() {
        super.onStart()
        // Attaching in onStart pairs with detaching in onStop, so the presenter never holds a view
        // that is not visible.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    override fun showLabel(mediaId: String) {
        ViewUtils.setVisible(binding.gifViewContainer, true)
        // Old children are removed first so repeated calls leave exactly one media view in the
        // container.
        binding.gifViewContainer.removeAllViews()
        binding.gifViewContainer.addView(GPHMediaView(this).apply {
            D(mediaId)
        })
    }

    override fun setFlagged(flagged: Boolean) {
        ViewUtils.setVisible(binding.noteContainer, flagged)
    }

    override fun setReadOnly(isReadOnly: Boolean) {
        val activity = this
        // setCancelable(false) means only Yes or No can dismiss the dialog, and No does nothing
        // further.
        AlertDialog.Builder(this)
            .f(R.string.hide_transaction_confirm)
            .setPositiveButton(R.string.yes) { dialog, which ->
                onApprovalChosen(
                    isReadOnly,
                    activity,
                    dialog,
                    which,
                )
            }
            .setNegativeButton(R.string.no, null)
            .setCancelable(false)
            .o()

    }

    override fun showHistory(details: TransactionDetails) {
        // Every fee row starts hidden so values from an earlier call never stay on screen; they
        // reappear only when both amounts are present and the fee is above zero.
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, false)
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonRefundFeeLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remNoneRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remFeeLabel, false)

        if (details.billingAmount != null && details.totalAmount != null) {
            // The fee is the absolute difference between the billed and the total amount
            val subtract = details.billingAmount?.subtract(details.totalAmount)?.abs()
            val fee = subtract?.let { AmountFormatter.format(it) }

            // Example: billing 105.50 and total 100.00 give a fee of 5.50. With matching
            // currencies the text is the formatted currency, a space, then "5.50"; otherwise it is
            // "5.50", a space, then the currency code. A zero fee hides these rows.
            if (fee != null && fee.toDouble() > 0) {
                val totalText = AmountFormatter.format(details.totalAmount)
                ViewUtils.setVisible(binding.remTnxDetails.nonRefundFeeLabel, true)
                ViewUtils.setVisible(binding.remTnxDetails.nonRefundFee, true)
                // The currency comparison reads the activity's transaction, not the details passed
                // in.
                if (transaction.totalCurrency == transaction.transCurrency) {
                    binding.remTnxDetails.nonRefundFee.text = details.formattedTransCurrency + " " + fee
                } else {
                    binding.remTnxDetails.nonRefundFee.text = fee + " " + details.transCurrency
                }

                details.billingAmount?.let {
                    val billingText = AmountFormatter.format(it)
                    ViewUtils.setVisible(binding.remTnxDetails.remAmountConvertLabel, true)
                    ViewUtils.setVisible(binding.remTnxDetails.remAmountConvert, true)
                    if (transaction.totalCurrency == transaction.transCurrency) {
                        binding.remTnxDetails.remAmountConvert.text = details.formattedTransCurrency + billingText
                    } else {
                        binding.remTnxDetails.remAmountConvert.text = billingText + details.transCurrency
                    }
                }
                ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, true)
                ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, true)
                if (transaction.totalCurrency == transaction.transCurrency) {
                    binding.remTnxDetails.remRefundTotalPaid.text = details.formattedTransCurrency + totalText
                } else {
                    binding.remTnxDetails.remRefundTotalPaid.text = totalText + details.transCurrency
                }
            } else {
                ViewUtils.setVisible(binding.remTnxDetails.nonRefundFeeLabel, false)
                ViewUtils.setVisible(binding.remTnxDetails.nonRefundFee, false)
                ViewUtils.setVisible(binding.remTnxDetails.remAmountConvertLabel, false)
                ViewUtils.setVisible(binding.remTnxDetails.remAmountConvert, false)
                ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, false)
                ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, false)
            }
        }
        hideNoteAndReceiptViews()
    }

    companion object {
        var activeListener: ProgressListener? = null

        private lateinit var HOME_PAGE_FLOW_KEY: String
        private lateinit var HIDDEN_TRANSACTION_FLOW_KEY: String

    }
}

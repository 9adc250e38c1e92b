package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import bn.TransactionDetailBinding
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import views.ViewUtils
import fn.TransactionDetailsArgs
import java.math.BigDecimal
import javax.inject.Inject
import base.BaseActivity
import nq.ProgressListener
import pv.AmountFormatter2
import pv.KeyboardUtils
import pv.ValueFormatter
import sn.BankAccountInfo
import sv.Navigator
import ve.MapCallbacks

/**
 * Text is assigned directly to views in this class.
 */
@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter, MapCallbacks {

    @Inject
    lateinit var presenter: TransactionDetailPresenter

    private lateinit var binding: TransactionDetailBinding

    private var dialog: Dialog? = null

    private val pixelScale = resources.displayMetrics.density


    companion object {
        /**
         * Held in the companion, so it outlives the activity; each start call replaces it,
         * including with null when no listener is passed.
         */
        private var progressListener: ProgressListener? = null

        val HomePageFlow: String
            get() = "HomePageFlow"


        val TransactionKey: String
            get() = "Transaction"

        val HiddenTransactionFlow: String
            get() = "HiddenTransactionFlow"

        /**
         * The transaction and both flow flags travel as intent extras under the keys below; a null
         * context starts nothing but still replaces the listener.
         */
        fun start(
            context: Context?,
            transaction: Transaction,
            listener: ProgressListener? = null,
            homePageFlow: Boolean = false,
            hiddenTransactionFlow: Boolean = false
        ) {
            val intent = Intent(context, TransactionDetailActivity::class.java)
            intent.putExtra(TransactionKey, transaction)
            intent.putExtra(HomePageFlow, homePageFlow)
            intent.putExtra(HiddenTransactionFlow, hiddenTransactionFlow)
            setHost(listener)
            context?.startActivity(intent)
        }

        private fun setHost(host: ProgressListener?) {
            this.progressListener = host
        }
    }

    /**
     * Inner so that the string-resource label overload can read the activity's resources; unset
     * fields stay null or false.
     */
    private inner class DetailBuilder {
        private var amount: String? = null
        private var label: String? = null
        private var currency: String? = null
        private var highlighted = false
        private var divider = false
        /**
         * The amount is formatted when set, so later reads return the formatted text.
         */
        fun withAmount(amount: BigDecimal): DetailBuilder {
            this.amount = AmountFormatter2.format(amount)
            return this
        }

        fun withAmount(amount: String): DetailBuilder {
            this.amount = amount
            return this
        }

        fun withCurrency(currency: String): DetailBuilder {
            this.currency = currency
            return this
        }

        fun withHighlight(highlight: Boolean): DetailBuilder {
            this.highlighted = highlight
            return this
        }

        fun getAmount(): String? {
            return amount
        }

        fun getCurrency(): String? {
            return currency
        }

        fun isHighlighted(): Boolean {
            return highlighted
        }

        fun getLabel(): String? {
            return label
        }

        fun isDivider(): Boolean {
            return divider
        }

        fun withLabel(@StringRes labelRes: Int): DetailBuilder {
            label = resources.getString(labelRes)
            return this
        }

        fun withLabel(label: String): DetailBuilder {
            this.label = label
            return this
        }

        fun withDivider(divider: Boolean): DetailBuilder {
            this.divider = divider
            return this
        }
    }

    protected override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun showError() {
        KeyboardUtils.showMessage(binding.errorCardLayout, getString(R.string.error_card_status_unknown))
    }

    override fun showRetry() {
        Navigator.open(this)
    }

    override fun showErrorCode(
        profilePicturePath: String,
        resultCode: Int,
        status: Int?
    ) {
        // The parameters are not read; any error code hides the map and shows the error card.
        setMapVisible(false)
    }

    override fun setVerified(verified: Boolean) {
        ViewUtils.setVisible(binding.remTnxDetails.domesticTransactionDetailContainer, verified)
        ViewUtils.setVisible(binding.remTnxDetails.remTransactionSeparator, verified)
    }

    override fun setDisabled(disabled: Boolean) {
        ViewUtils.setEnabled(binding.transactionAction.remDomesticActionButton, disabled)
        ViewUtils.setEnabled(binding.transactionAction.remInternationalActionButton, disabled)
    }

    /**
     * Remittance view shows the refund total paid and hides the foreign amount and exchange rate
     * rows.
     */
    fun bindRemittanceDetails(details: TransactionDetails) {
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, true)
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, true)
        ViewUtils.setVisible(binding.remTnxDetails.remForeignAmountLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remForeignAmount, false)
        ViewUtils.setVisible(binding.remTnxDetails.remExchangeRateLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remExchangeRate, false)
        binding.remTnxDetails.recipientNameInternational.text = details.getDisplayName()
        ViewUtils.show(binding.remTnxDetails.recipientNameInternational)
        // The separator copies the name view's visibility, so it must be set after the name view
        // is shown, or it keeps the old state.
        binding.remTnxDetails.recipientNameInternationalSeparator.visibility =
            binding.remTnxDetails.recipientNameInternational.visibility
        ViewUtils.setVisible(
            binding.transType,
            false
        )
        // Amount and currency are placed into the format string in this order.
        binding.remTnxDetails.remRefundTotalPaid.text = getString(
            R.string.remittance_total_paid_format,
            details.getTotalAmount(), details.getTotalCurrency()
        )
    }

    private fun setMapVisible(visible: Boolean) {
        ViewUtils.setVisible(
            binding.layoutTransactionDetailsMap,
            visible
        )
        // The map container is always shown; only the map layout and the error card toggle, and
        // always opposite to each other.
        ViewUtils.show(binding.containerTransactionMap)
        if (!visible) {
            binding.errorCardLayout.layoutParams
            ViewUtils.show(binding.errorCardLayout)
        } else {
            ViewUtils.setVisible(binding.errorCardLayout, false)
        }
    }

    override fun setVisible(visible: Boolean) {
        // Only a dialog that is already showing is updated or dismissed; if it is not showing,
        // this returns and the dialog is never opened from here.
        if (!helper.isShowing()) {
            return
        }
        if (visible) {
            helper.update()
        } else {
            helper.dismiss()
        }
    }

    private val helper: ProgressDialog
        private get() {
            // Created on first access and then reused for the activity's lifetime, so update and
            // dismiss act on the same instance.
            if (dialog == null) dialog = ProgressDialog(this)
            return dialog as ProgressDialog
        }

    protected override fun onBackPress() {
        finish()
    }

    override fun setBookmarked(bookmarked: Boolean) {
        ViewUtils.setVisible(binding.receiptLabel, bookmarked)
        ViewUtils.setVisible(binding.receiptImage, bookmarked)
    }


    override fun navigateToCurrency() {
        // Without loaded details there is nothing to pass on, so no screen is opened.
        val tnx: TransactionDetails = presenter.getTransactionDetails() ?: return
        FlutterBPActivity.start(
            this,
            TransactionDetailsArgs(tnx)
        )
    }

    override fun showPaymentMethod(
        accountType: BankAccountInfo?,
        nationality: String?,
        mobileNumber: String?
    ) {
        // Each row is revealed only when its value is non-null; a null value leaves the row's
        // existing visibility unchanged.
        if (accountType != null) {
            ViewUtils.setVisible(binding.remTnxDetails.bankAccountTypeLabel, true)
            ViewUtils.setVisible(binding.remTnxDetails.bankAccountType, true)
            binding.remTnxDetails.bankAccountType.text = getString(accountType.getLabelRes())
        }
        if (nationality != null) {
            ViewUtils.setVisible(binding.remTnxDetails.nationalityLabel, true)
            ViewUtils.setVisible(binding.remTnxDetails.nationality, true)
            binding.remTnxDetails.nationality.text = ValueFormatter.format(nationality)
        }
        if (mobileNumber != null) {
            ViewUtils.setVisible(binding.remTnxDetails.recipientMobileNumberLabel, true)
            ViewUtils.setVisible(binding.remTnxDetails.recipientMobileNumber, true)
            binding.remTnxDetails.recipientMobileNumber.text = mobileNumber
        }
    }
}

package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import accounts.AccountType
import android.annotation.SuppressLint
import android.view.View
import base.BaseActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.models.CurrentEvent
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.contributions.intro.ContributionsActivity
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import com.telsalia.bigpay.ui.main.transactiondetail.note.TransactionNoteActivity
import com.telsalia.bigpay.ui.payfriends.PayFriendsActivity
import com.telsalia.bigpay.ui.splitbill.SplitBillActivity
import com.telsalia.bigpay.ui.splitbill.rejectRequest.RejectSplitBillActivity
import config.CurrencyConfig
import databinding.TransactionDetailBinding
import filters.ActivityFilter
import flutterargs.FlutterRefundArgs
import flutterargs.FlutterTransactionArgs
import friends.Friend
import java.math.BigDecimal
import navigation.Navigator
import navigation.TransactionNavSource
import receipts.Receipt
import text.StringUtils
import utils.AmountFormatter
import pv.KeyboardUtils
import views.setVisible
import views.showIfNotEmpty

// Transaction detail screen: fills in the detail views and opens the screens it links to.
@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter, OnMapReadyCallback {

    private lateinit var binding: TransactionDetailBinding
    /**
     * Stays null until onMapReady supplies the map.
     */
    private var googleMap: GoogleMap? = null

    override fun showTitle(merchant: String) {
        binding.merchantNameLabel.setVisible(true)
        binding.merchantName.setVisible(true)
        binding.merchantName.text = merchant
    }

    override fun setReceiptVisible(isVisible: Boolean) {
        binding.receiptButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setShareVisible(isVisible: Boolean) {
        // INVISIBLE keeps the share button's space in the layout. The receipt button above uses
        // GONE and gives up its space.
        binding.shareButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setEditable(isVisible: Boolean) {
        binding.controlsContainer.setVisible(isVisible)
    }

    override fun showProgress() {
        KeyboardUtils.showMessage(binding.transferPanel.transferContainer, getString(R.string.please_wait_for_transfer_availability_message))
    }

    override fun showStatusText(status: Transaction.StringStatus?) {
        // A null status leaves the status label as it was. A status whose text is blank is shown
        // as APPROVED.
        status ?: return
        if (!StringUtils.isBlank(status.toString())) {
            setStatusLabel(status, transaction.typeFromTransaction)
        } else {
            setStatusLabel(Transaction.StringStatus.APPROVED, transaction.typeFromTransaction)
        }
    }

    override fun showStatusIcon(statusResId: Int) {
        KeyboardUtils.showMessage(binding.contentContainer, getString(statusResId))
    }

    override fun showLocation(details: TransactionDetails) {
        with(binding.remTnxDetails){
            remRefundTotalPaid.setVisible(false)
            remRefundTotalPaidLabel.setVisible(false)
            remAmountConvertLabel.setVisible(false)
            remAmountConvert.setVisible(false)
            nonRefundFeeLabel.setVisible(false)
            nonRefundFee.setVisible(false)
            remNoneRefundFee.setVisible(true)
            remFeeLabel.setVisible(true)
            details.nestedTransactions?.let { nestedTransactions ->
                val fee = nestedTransactions.first { it.description == "Fee" }
                fee.billingAmount?.let {
                    val feeValue = AmountFormatter.format(it)
                    // The same total and transaction currency puts the formatted currency before
                    // the fee. Otherwise the currency code goes after it.
                    if (this@TransactionDetailActivity.transaction.totalCurrency == this@TransactionDetailActivity.transaction.transCurrency)
                        binding.remTnxDetails.remNoneRefundFee.text = details.formattedTransCurrency + feeValue
                    else
                        binding.remTnxDetails.remNoneRefundFee.text = feeValue + details.transCurrency
                }
            }
        }
        hideNoteAndReceiptViews()
    }

    override fun showMap() = Navigator.openMap(this)


    override fun showTip(isVisible: Boolean, bsbNum: String?) {
        binding.remTnxDetails.branchIfscCodeLabel.setVisible(isVisible)
        binding.remTnxDetails.branchIfscCode.setVisible(isVisible)
        // The label text is set to the BSB header even when the views are hidden.
        binding.remTnxDetails.branchIfscCodeLabel.setText(R.string.bsb_number)
        binding.remTnxDetails.branchIfscCode.text = bsbNum
    }


    override fun showTime(details: TransactionDetails) {
        binding.remTnxDetails.billTransactionDetailContainer.setVisible(true)
        binding.remTnxDetails.remTransactionSeparator.setVisible(true)
        with(binding.remTnxDetails) {
            // Phone numbers get a "+<countryCode> " prefix. For example, country code 60 and
            // account 123456 give "+60 123456". Other account types show the number as it is.
            billAccountNumber.text = (if (details.accountType == AccountType.PHONE_NUMBER) "+" + CurrencyConfig.instance.countryCode + " " else "") + details.accountNumber
            billAccountNumber.showIfNotEmpty()
            if (details.accountType == AccountType.PHONE_NUMBER) {
                billAccountNumberLabel.setText(R.string.mobile_number_header)
            } else {
                billAccountNumberLabel.setText(R.string.account_number_header)
            }
            // Copies the visibility left by showIfNotEmpty, so the label hides together with an
            // empty value.
            billAccountNumberLabel.visibility = billAccountNumber.visibility
            billDesc.text = details.description
            billDesc.showIfNotEmpty()
            billDescLabel.visibility = billDesc.visibility
            // Shows the provider reference when present and falls back to transRefNum when it is
            // null.
            billTransactionId.text = details.providerTxnRefNo ?: details.transRefNum
            billTransactionId.showIfNotEmpty()
            billTransactionIdLabel.visibility = billTransactionId.visibility
            // Zero or negative points leave the points views untouched.
            if (details.loyaltyPoints > 0) {
                billPoints.text = "+${details.loyaltyPoints}"
                billPoints.showIfNotEmpty()
                billPointsLabel.visibility = billPoints.visibility
            }
            // An error is shown only for DECLINED, REVERTED or FAIL.
            if (transaction.status == Transaction.Status.DECLINED || transaction.status == Transaction.Status.REVERTED || transaction.status == Transaction.Status.FAIL) {
                showTransactionError(transaction, transaction.status, transaction.errorCode, details.accountType)
            }
        }
    }

    override fun navigateToTransactionDetail(splitBillTransaction: Transaction) {
        RejectSplitBillActivity.start(this, splitBillTransaction)
    }

    override fun navigateToTransactionById(id: Long, note: String, hideReceipt: Boolean) =
        TransactionNoteActivity.start(this, id, note, hideReceipt)

    override fun navigateToRefund() = FlutterBPActivity.start(this, FlutterRefundArgs())

    override fun navigateToCategory(receipt: Receipt) = SplitBillActivity.startWithReceipt(this, receipt)

    override fun navigateToNewTransaction(
        amount: BigDecimal,
        merchantId: String?,
        title: String?,
        approverId: String?,
        transactionId: String?,
        type: Transaction.TransactionType?,
    ) {
        // Only BILL_PAYMENT maps to BILLS_TRANSACTION. Every other type, including null, maps to
        // TRANSACTION. The source is set before the next screen starts.
        Navigator.openSource(this, if (type == Transaction.TransactionType.BILL_PAYMENT) TransactionNavSource.BILLS_TRANSACTION else TransactionNavSource.TRANSACTION)
        // SplitBillActivity takes the amount as a Double.
        SplitBillActivity.start(this, amount.toDouble(), merchantId, title, approverId, true, transactionId, type)
    }

    override fun navigateToPayer(friend: Friend) = PayFriendsActivity.start(this, CurrentEvent.CNY2020)

    override fun navigateToMerchant(transaction: ActivityFilter) = FlutterBPActivity.start(this, FlutterTransactionArgs(listOf<ActivityFilter>(transaction)))
    override fun navigateToMap() {
        ContributionsActivity.start(this, "DNT0002")
    }

    override fun hideReceipt() =
        helper.show()

    override fun hideTags() {
        binding.merchantNameLabel.setVisible(false)
        binding.merchantName.setVisible(false)
    }

    override fun setLoading(isVisible: Boolean) {
        binding.remTnxDetails.internationalTransactionDetailContainer.setVisible(isVisible)
        binding.remTnxDetails.remTransactionSeparator.setVisible(isVisible)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored before loadMap is asked for, and loading starts only once the map is
        // ready.
        this.googleMap = googleMap
        presenter.loadMap()
    }

    override fun showEditor() {
        KeyboardUtils.showMessage(binding.contentContainer, resources.getString(R.string.error_card_status_unknown))
    }
}

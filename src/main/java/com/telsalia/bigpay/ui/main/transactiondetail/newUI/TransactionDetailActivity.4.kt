package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.NestedTransaction
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.contributions.intro.ContributionsActivity
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import com.telsalia.bigpay.ui.payment.remittances.receipt.ReceiptRemittanceActivity
import databinding.TransactionDetailBinding
import di.ActivityComponent
import formatting.AmountFormatter
import formatting.CurrencyFormatter
import formatting.ValueFormatter
import friends.Friend
import maps.MapCallbacks
import navigation.Navigator
import views.ViewUtils

@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks,
    TransactionRouter, MapCallbacks {

    private lateinit var binding: TransactionDetailBinding

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Every optional domestic row is hidden first, so a repeated call never leaves rows from an
     * earlier state on screen; the last two stay hidden on every path here.
     */
    override fun showStatus(details: TransactionDetails) {
        showRecipientDetails(details)

        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFeeLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticFeeLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundFee, false)

        // The fee rows are only considered when both amounts are present; otherwise all of them
        // stay hidden.
        if (details.billingAmount != null && details.totalAmount != null) {
            // The fee is the difference between the billed and the total amount
            var diff = details.billingAmount?.subtract(details.totalAmount)?.abs()

            var fxFeeStr: String? = null
            if (diff != null)
                fxFeeStr = AmountFormatter.format(diff)

            // A zero fee, such as 100.00 billed against 100.00, hides the fee, converted amount
            // and total paid rows together.
            if (fxFeeStr != null && fxFeeStr.toDouble() > 0) {
                ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFeeLabel, true)
                ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee, true)

                // The fee is shown in the transaction currency, with a space between the currency
                // and the amount.
                binding.remTnxDetails.nonDomesticRefundFee.text = "${details.formattedTransCurrency} ${fxFeeStr}"
                var total = details.totalAmount

                val billing = details.billingAmount
                // The converted amount row is shown only when the billing amount is present on
                // this second read.
                if (billing != null) {
                    ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel, true)
                    ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert, true)
                    binding.remTnxDetails.remDomesticAmountConvert.text =
                        "${details.formattedTransCurrency} ${AmountFormatter.format(billing)}"
                }
                ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid, true)
                ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel, true)
                binding.remTnxDetails.remDomesticRefundTotalPaid.text =
                    "${details.formattedTransCurrency} ${AmountFormatter.format(total)}"
            } else {
                ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFeeLabel, false)
                ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee, false)

                ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel, false)
                ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert, false)

                ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid, false)
                ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel, false)
            }
        }
        hideNoteAndReceiptViews()
    }

    override fun showMerchant(tag: String) {
        Navigator.openMerchant(this, tag)
    }

    override fun showReference(iban: String) {
        ViewUtils.setVisible(binding.remTnxDetails.ibanLabel, true)
        ViewUtils.setVisible(binding.remTnxDetails.iban, true)
        binding.remTnxDetails.iban.text = iban
    }

    override fun showNestedTransaction(
        nestedTransactions: NestedTransaction,
        transaction: Transaction
    ) {
        // The label and amount come from the nested item, but the currency comes from the parent
        // transaction's billing currency.
        val nestedTxBuilder = DetailBuilder().withLabel(nestedTransactions.description)

        val currency = CurrencyFormatter.getCurrencyString(transaction.billingCurrency)

        addNestedItem(
            nestedTxBuilder
                .withCurrency(currency)
                .withAmount(nestedTransactions.billingAmount)
                .withHighlight(presenter.highlightFor(transaction))
        )
    }

    override fun setFavorite(isFavorite: Boolean) {
        // GONE removes the indicator from the layout rather than only hiding it.
        binding.favoriteIndicator.visibility = if (isFavorite) View.VISIBLE else View.GONE
    }

    override fun navigateToAttachments() {
        // Nothing opens while the presenter has no current details. The share screen below follows
        // the same rule.
        presenter.currentDetails()?.let {
            ReceiptRemittanceActivity.startAttachments(
                this,
                it,
                true
            )
        }

    }

    override fun showDeleteConfirm() {
        Navigator.openDeleteConfirm(this)
    }

    override fun navigateToShare() {
        presenter.currentDetails()?.let {
            ReceiptRemittanceActivity.startShare(
                this,
                it,
                true,
                it.transCurrency?.let { currency -> ValueFormatter.toCurrency(currency) }
            )
        }
    }

    override fun hideDetails() {
        Navigator.closeDetails(this)
    }

    override fun navigateToEditNote() {
        ContributionsActivity.start(this)
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        ViewUtils.setVisible(binding.tvAddNote, enabled)

        // INVISIBLE keeps the icon's space in the layout while notes are disabled.
        binding.addNoteIcon.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        // Disabling leaves the note text and colour as they were.
        if (enabled) {
            binding.tvAddNote.text = getString(R.string.add_text)
            binding.tvAddNote.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
        }

    }

    override fun navigateToContact(origId: String, bigPayFriend: Friend) {
        P2PActivity.start(this, origId, bigPayFriend)
    }

    override fun showPayer(details: TransactionDetails) {
        ViewUtils.setVisible(binding.name, false)

        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaid, true)
        ViewUtils.setVisible(binding.remTnxDetails.remRefundTotalPaidLabel, true)

        ViewUtils.setVisible(binding.remTnxDetails.remAmountConvertLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.remAmountConvert, false)

        ViewUtils.setVisible(binding.remTnxDetails.nonRefundFeeLabel, false)
        ViewUtils.setVisible(binding.remTnxDetails.nonRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remNoneRefundFee, false)
        ViewUtils.setVisible(binding.remTnxDetails.remFeeLabel, false)

        val total = details.totalAmount
        // A null total leaves whatever text the total paid row already holds.
        total?.let {
            val totalAmount = AmountFormatter.format(it)
            // The currencies are compared on the transaction, not on the details. When they match,
            // the formatted currency goes before the amount; otherwise the currency code goes
            // after it. Neither form adds a space.
            if (transaction.totalCurrency == transaction.transCurrency) {
                binding.remTnxDetails.remRefundTotalPaid.text =
                    "${details.formattedTransCurrency}${totalAmount}"
            } else {
                binding.remTnxDetails.remRefundTotalPaid.text =
                    "$totalAmount${details.transCurrency}"
            }
        }
        hideNoteAndReceiptViews()
    }

    override fun showTagsEmpty() {
        Navigator.openTags(this)
    }

    override fun showDate(details: TransactionDetails) {
        ViewUtils.setVisible(binding.remTnxDetails.personalLoanTransactionDetailContainer, true)
        val noteString = details.description
        binding.remTnxDetails.personalLoanDescription.text = noteString

        val refNum = details.transRefNum
        binding.remTnxDetails.personalLoanReference.text = refNum

         // Only debit transfers set the method text. For any other type, the row keeps its earlier
         // text but is still shown below.
         if (details.transferType== Transaction.TransferType.DEBIT ) {
             if (details.paymentType== TransactionDetails.LendingPaymentType.AUTO_PAY){
                 binding.remTnxDetails.personalLoanMethod.text = getString(R.string.automatic)
             }
             else{
                 binding.remTnxDetails.personalLoanMethod.text = getString(R.string.manual_payment)
             }
         }


        ViewUtils.show(binding.remTnxDetails.personalLoanMethod)
        // The label copies the method row's visibility, so it must stay after the show call.
        binding.remTnxDetails.personalLoanMethodLabel.visibility = binding.remTnxDetails.personalLoanMethod.visibility
        ViewUtils.setVisible(binding.remTnxDetails.remTransactionSeparator, true)
    }
}

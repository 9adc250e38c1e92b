package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import bn.TransactionDetailBinding
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import views.setVisible
import ew.show
import base.BaseActivity
import pv.format
import pv.showSnackbar
import ve.MapCallbacks

@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionRouter, TransactionViewCallbacks,
    MapCallbacks {

    private lateinit var binding: TransactionDetailBinding

    override fun showCategoryName(categoryName: String?) {
        // A null category name clears the text.
        binding.categoryName.text = categoryName ?: ""
    }

    override fun showTags(details: TransactionDetails) {
        //Remittance details
        binding.remTnxDetails.run {
            remBankName.text = details.bankName
            remBankName.show()
            // Each divider copies its row's visibility after show() runs, so the divider and the
            // row always appear together. Reading it before show() would copy the old state.
            remBankNameDivider.visibility = remBankName.visibility

            remAccountNumber.text = details.accountNumber
            remAccountNumber.show()
            remAccountNumberDivider.visibility = remAccountNumber.visibility

            remTransactionId.text = details.externalTransactionId
            remTransactionId.show()
            remTransactionIdDivider.visibility = remTransactionId.visibility

            // A null billing amount hides both the value and its label rather than showing an
            // empty amount.
            details.billingAmount?.let {
                amountSent.text = getString(
                    R.string.remittance_total_paid_format,
                    details.formattedTransCurrency,
                    format(it)
                )
            } ?: run {
                amountSent.setVisible(false)
                amountSentLabel.setVisible(false)
            }
            // The fee is carried as a nested transaction described as "Fee"
            details.nestedTransactions?.firstOrNull { it.description == "Fee" }?.let {
                // Only the first nested transaction whose description is exactly "Fee" is shown.
                // It uses the same currency format as the total paid.
                remDomesticFeeLabel.setVisible(true)
                remDomesticRefundFee.setVisible(true)
                remDomesticRefundFee.text = getString(
                    R.string.remittance_total_paid_format,
                    details.formattedTransCurrency,
                    format(it.billingAmount)
                )
            } ?: run {
                remDomesticFeeLabel.setVisible(false)
                remDomesticRefundFee.setVisible(false)
            }
        }
        // Refunds hide the type line. All other transactions are labelled as sent.
        if (details.isDomesticTransactionRefund) {
            binding.transType.setVisible(false)
        } else {
            binding.transType.text = getString(R.string.p2p_type_sent_to)
            binding.transType.show()
        }
    }

    override fun showChat() {
        showSnackbar(
            binding.snackbarContainer,
            getString(R.string.transaction_details_tag_update_error)
        )
    }
}

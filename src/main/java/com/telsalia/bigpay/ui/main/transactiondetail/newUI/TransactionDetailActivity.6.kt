package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import bn.TransactionDetailBinding
import bo.Friend
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.Transaction.PaymentSource
import com.telsalia.bigpay.model.network.response.Transaction.TransactionType
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.model.network.response.TransactionDetails.ExternalTransactionKind
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import com.telsalia.bigpay.ui.payment.remittances.receipt.ReceiptRemittanceActivity
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import java.math.RoundingMode
import base.BaseActivity
import pv.AmountFormatter
import pv.ToastUtils
import pv.ValueFormatter
import sn.LocalCountry
import ve.MapCallbacks
import views.ViewUtils
import vr.MainDestinations
import yr.P2PMode

@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter,
    MapCallbacks {
    private lateinit var binding: TransactionDetailBinding
    private val cornerRadius: Float

    override fun showDescription(transaction: TransactionDetails) {
        // All three fields are cleared first so that any field no branch fills stays empty and is
        // hidden by the showIfNotEmpty calls at the end.
        binding.name.text = ""
        binding.transType.text = ""
        binding.p2pTypeUnderName.text = ""

        when (transaction.transactionType) {
            TransactionType.TRANSACTION_TYPE_TOP_UP -> {
                when (transaction.pgSource) {
                    PaymentSource.CASH_TOP_UP -> binding.transType.setText(R.string.cash_topup_transaction)
                    PaymentSource.AUTO_TOP_UP -> binding.transType.setText(R.string.auto_topup_transaction)
                    else -> {
                        if (transaction.destDisplayName != null) {
                            // A non-null but empty destDisplayName still takes this branch, so the
                            // top-up label ends up hidden rather than falling back to
                            // R.string.top_up.
                            binding.transType.text = transaction.destDisplayName
                        } else {
                            binding.transType.setText(R.string.top_up)
                        }
                    }
                }
            }
            TransactionType.TRANSACTION_TYPE_FRIENDS_REFER -> binding.transType.setText(R.string.referral_reward)
            TransactionType.TRANSACTION_TYPE_INTERNATIONAL_SEND_MONEY -> {
                // A refund shows the bank name where other international sends show the display
                // name. `or` evaluates both flags, not short-circuiting.
                if (transaction.isDomesticTransactionRefund or transaction.isInternationalTransactionRefund) {
                    binding.name.text = transaction.bankName
                } else {
                    binding.name.text = transaction.displayName
                }
            }
            TransactionType.TRANSACTION_TYPE_TOP_UP_REVERTED -> binding.transType.setText(R.string.revert)
            TransactionType.TRANSACTION_TYPE_BILL_REFUND -> binding.transType.setText(R.string.refund)
            TransactionType.TRANSACTION_TYPE_FRIENDS_REQUEST_MONEY_PAYMENT -> {
                binding.name.text = transaction.displayName
                // Only CREDIT reads as "received from". Any other transfer type, including null,
                // reads as "sent to".
                binding.transType.text = getString(
                    if (transaction.transferType == Transaction.TransferType.CREDIT) R.string.p2p_type_receive_from
                    else R.string.p2p_type_sent_to
                )
            }
            TransactionType.TRANSACTION_TYPE_FRIENDS_REQUEST_MONEY -> {
                binding.name.text = transaction.displayName
                // A debit puts its label in transType, otherwise under the name. So only one of
                // those two fields ends up non-empty.
                if (transaction.transferType == Transaction.TransferType.DEBIT) {
                    binding.transType.setText(R.string.p2p_request_type_you_owe)
                } else {
                    binding.p2pTypeUnderName.setText(R.string.p2p_request_type_owes_you)
                }
            }
            else -> binding.name.text = transaction.displayName
        }
        // some external transaction kinds override the displayed name
        when(transaction.externalTransactionKind){
            // This runs after the type switch, so it replaces whatever name that switch set.
            ExternalTransactionKind.InsuranceSenangMicrosite -> {
                binding.name.text = getString(R.string.life_style_insurance)
            }
        }

        ViewUtils.showIfNotEmpty(binding.name)
        ViewUtils.showIfNotEmpty(binding.transType)
        ViewUtils.showIfNotEmpty(binding.p2pTypeUnderName)
    }


    override fun navigateToInbox() {
        val termPricy = getString(R.string.tc_banktransfer)
        TcDetailsActivity.launch(this, TcDetailsData.withTCPath(termPricy, "banktransfer"))
    }

    override fun hideEditor() {
        MainDestinations.Companion.show(
            this,
            MainDestinations.MainDestination.REMITTANCE_COUNTY_UNAVAILABLE_ALERT
        )
    }

    override fun showDisputeButton() {
        // Swaps the map for the avatar background. clearColorFilter drops any tint applied earlier
        // so the gradient shows as drawn.
        setMapVisible(false)
        ViewUtils.setVisible(binding.avatarBackground, true)
        binding.avatarBackground.setImageResource(R.drawable.common_gradient_background)
        binding.avatarBackground.clearColorFilter()
    }

    override fun showRecipient(
        details: TransactionDetails,
        localCountry: LocalCountry?
    ) {
        // each divider follows the visibility of the field above it
        binding.remTnxDetails.bankNameInternational.text = details.bankName
        ViewUtils.showIfNotEmpty(binding.remTnxDetails.bankNameInternational)
        binding.remTnxDetails.bankNameInternational.visibility.let { binding.remTnxDetails.bankNameInternationalDivider.visibility = it }
        binding.remTnxDetails.accountNumberInternational.text = details.accountNumber
        ViewUtils.showIfNotEmpty(binding.remTnxDetails.accountNumberInternational)
        binding.remTnxDetails.accountNumberInternational.visibility.let { binding.remTnxDetails.accountNumberInternationalDivider.visibility = it }
        binding.remTnxDetails.transactionIdInternational.text = details.externalTransactionId
        ViewUtils.showIfNotEmpty(binding.remTnxDetails.transactionIdInternational)
        binding.remTnxDetails.transactionIdInternational.visibility.let { binding.remTnxDetails.transactionIdInternationalDivider.visibility = it }
        binding.remTnxDetails.remAmountConvert.text = getString(
            R.string.remittance_total_paid_format,
            details.billingAmount,
            details.billingCurrency
        )
        ViewUtils.showIfNotEmpty(binding.remTnxDetails.remAmountConvert)
        binding.remTnxDetails.remAmountConvert.visibility.let { binding.remTnxDetails.remAmountConvertDivider.visibility = it }
        binding.remTnxDetails.remForeignAmount.text = getString(
            R.string.remittance_total_paid_format,
            details.transAmount,
            details.transCurrency
        )
        ViewUtils.showIfNotEmpty(binding.remTnxDetails.remForeignAmount)
        binding.remTnxDetails.remForeignAmount.visibility.let { binding.remTnxDetails.remForeignAmountDivider.visibility = it }
        // The fee is the first nested transaction whose description is exactly "Fee". A null list
        // or no match hides both the fee label and its value.
        val result = details.nestedTransactions?.firstOrNull {
            it.description == "Fee"
        }
        if (result != null) {
            // The amount comes from the nested fee, but the currency comes from the parent
            // transaction's billingCurrency.
            binding.remTnxDetails.remNoneRefundFee.text = getString(
                R.string.remittance_total_paid_format,
                result.billingAmount,
                details.billingCurrency
            )
        } else {
            ViewUtils.setVisible(binding.remTnxDetails.remFeeLabel, false)
            ViewUtils.setVisible(binding.remTnxDetails.remNoneRefundFee, false)
        }
        // The domestic rate takes precedence over the computed ratio. If neither source is
        // available, remExchangeRate keeps whatever text it already had.
        if (details.domesticCurrencyBasedRate != null) {
            binding.remTnxDetails.remExchangeRate.text = getString(
                R.string.exchange_rate_convert,
                "1",
                details.billingCurrency,
                AmountFormatter.format(details.domesticCurrencyBasedRate.toDouble().toString().toBigDecimal(), 4),
                details.transCurrency
            )
        } else if (details.transactionRateAmount != null && details.billingRateAmount != null) {
            // Rate is transactionRateAmount / billingRateAmount to 4 places, HALF_UP. For example,
            // 100 / 30 gives 3.3333 and 2 / 3 gives 0.6667. A zero billingRateAmount makes divide
            // throw ArithmeticException.
            binding.remTnxDetails.remExchangeRate.text = getString(
                R.string.exchange_rate_convert,
                "1",
                details.billingCurrency,
                details.transactionRateAmount.divide(
                    details.billingRateAmount,
                    4,
                    RoundingMode.HALF_UP
                ),
                details.transCurrency
            )
        }
        if (details.isInternationalTransactionRefund) {
            showInternationalRefund(details)
        } else {
            // This sets transType whatever it held before, so the order relative to
            // showDescription decides which label stays.
            binding.transType.text = getString(R.string.p2p_type_sent_to)
            ViewUtils.showIfNotEmpty(binding.transType)
        }
        // A null or empty email hides both the value and its label together.
        val shouldHideRecipient =
            details.recipientEmail.isNullOrEmpty()
        binding.remTnxDetails.remEmail.text = details.recipientEmail
        ViewUtils.setVisible(binding.remTnxDetails.remEmail, !shouldHideRecipient)
        ViewUtils.setVisible(binding.remTnxDetails.remEmailLabel, !shouldHideRecipient)
    }

    override fun hideDispute() {
        // Only the positive button acts, by forwarding to onCancelClicked. The negative button has
        // a null listener, so it only dismisses the dialog.
        AlertDialog.Builder(this).f(R.string.unhide_transaction_confirm)
            .setPositiveButton(R.string.yes,
                DialogInterface.OnClickListener { dialog: DialogInterface, i: Int ->
                    this.onCancelClicked(
                        this,
                        dialog,
                        i
                    )
                }).setNegativeButton(R.string.no, null).b(false).o()
    }

    override fun navigateToHistory() {
        // If the presenter has no details, nothing is launched.
        val transaction = presenter.getTransactionDetails()
        transaction?.let {
            // A null transCurrency passes null instead of a converted currency.
            ReceiptRemittanceActivity.Companion.start(
                this@TransactionDetailActivity,
                transaction,
                true,
                false,
                it.transCurrency?.let { it1 -> ValueFormatter.toCurrency(it1) }
            )
        }
    }

    override fun navigateToReport(friend: Friend) {
        P2PActivity.Companion.start(this@TransactionDetailActivity, friend, P2PMode.SEND_MONEY)
    }

    override fun hideRecipient() {
        ToastUtils.showMessage(
            this,
            resources.getString(R.string.remittance_arent_available)
        )
    }

}

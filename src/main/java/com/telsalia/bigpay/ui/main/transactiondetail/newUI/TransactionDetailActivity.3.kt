package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import databinding.TransactionDetailBinding
import friends.Friend
import picture.ImageCapture
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.ui.settings.referralrewards.ReferralRewardsActivity
import views.ViewUtils
import routes.FlutterArguments
import java.math.BigDecimal
import bills.AccountType
import limits.LimitDialogs
import limits.LimitType
import base.BaseActivity
import formatting.AmountFormatter
import navigation.Destination
import navigation.Navigator
import maps.MapCallbacks
import permissions.Permission

@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter,
        MapCallbacks {
    private lateinit var binding: TransactionDetailBinding
    private lateinit var pictureProvider: ImageCapture

    private val cornerRadius: Float

    /**
     * DECLINED always shows the refund notice and ignores statusMessage; every other status is
     * looked up as an error code.
     */
    private fun showTransactionError(transaction: Transaction,status: Transaction.Status?, statusMessage: String?, accountType: AccountType) {
        when (status) {
            Transaction.Status.DECLINED -> showReason(getString(R.string.bill_error_declined_will_refund))
            else -> {
                // With no status message there is nothing to map, so no reason is shown.
                if (statusMessage == null) return
                val errorCode = ErrorCode.fromCode(statusMessage)
                // Maps a known error code to a branch number; a code that fromCode does not
                // recognise, or one not listed here, becomes -1, which matches no branch below, so
                // no reason is shown.
                when (errorCode?.let { code ->
                    when (code) {
                        ErrorCode.ACCOUNT_NOT_FOUND -> 1
                        ErrorCode.ACCOUNT_DISABLED -> 2
                        ErrorCode.ACCOUNT_FLAGGED_BY_BANK -> 3
                        ErrorCode.ACCOUNT_NOT_SUPPORT_RECEIVING -> 4
                        ErrorCode.EXCEEDED_MAX_BILL_LIMIT -> 5
                        ErrorCode.ACCOUNT_BASIC -> 6
                        else -> -1
                    }
                } ?: -1) {
                    // Missing account: the wording depends on whether the bill was keyed by
                    // account number or phone number.
                    1 -> {
                        showReason(getString(if (accountType == AccountType.ACCOUNT_NUMBER) R.string.bill_error_no_account_number
                        else R.string.bill_error_no_phone_number))
                    }
                    // Disabled, bank-flagged and non-receiving accounts all share one generic
                    // message.
                    2 -> {
                        showReason(getString(R.string.bill_generic_details_error))
                    }
                    3 -> {
                        showReason(getString(R.string.bill_generic_details_error))
                    }
                    4 -> {
                        showReason(getString(R.string.bill_generic_details_error))
                    }
                    // Over the bill limit: "Unifi Broadband" (matched case-insensitively) gets its
                    // own message; other billers use the error code's own string.
                    5 -> {
                        if (transaction.destDisplayName.equals("Unifi Broadband", true)) {
                            showReason(getString(R.string.bill_error_exceeded_max_amount_unifi))
                        } else {
                            // Safe to assert: branch 5 is only reached when errorCode was non-null
                            // and equal to EXCEEDED_MAX_BILL_LIMIT.
                            showReason(getString(errorCode!!.resId))
                        }
                    }
                    6 -> {
                        showReason(getString(R.string.bill_error_value_error))
                    }
                }
            }
        }
    }
    private fun onTopUpClicked(activity: TransactionDetailActivity, prefilledAmount: BigDecimal, di: DialogInterface, i: Int) {
        activity.presenter.topUp(prefilledAmount)
    }

    private fun setTransactionIcon() {
        binding.transactionIcon.setImageResource(when (transaction.transactionType) {
            Transaction.TransactionType.REM_DOMESTIC_MAYBANK, Transaction.TransactionType.REM_INTERNATIONAL -> R.drawable.ic_default_rem_receipt
            Transaction.TransactionType.LOAN_REPAYMENT -> R.drawable.ic_default_loan_receipt
            else-> R.drawable.ic_take_picture
        })
    }

    /**
     * Grants every permission it is asked about.
     */
    private fun allowAll(permission: Permission) = true

    /**
     * A positive choice approves the request and a negative one rejects it.
     */
    private fun onApprovalChosen(approved: Boolean, activity: TransactionDetailActivity, di: DialogInterface, i: Int) {
        when (approved) {
            true -> activity.presenter.approve()
            false -> activity.presenter.reject()
        }
    }

    /**
     * Red for declined or cancelled, orange for pending or unclaimed, grey for reversals, refunds
     * and closed disputes; any other status falls through to green.
     */
    private fun setStatusLabel(status: Transaction.StringStatus, type: Transaction.TransactionType) {
        val color = when (status) {
            Transaction.StringStatus.DECLINED -> ContextCompat.getColor(this, R.color.warm_pink_F35369)
            Transaction.StringStatus.CANCELLED -> ContextCompat.getColor(this, R.color.warm_pink_F35369)
            Transaction.StringStatus.PENDING -> ContextCompat.getColor(this, R.color.dusty_orange_F7923B)
            Transaction.StringStatus.REVERSED -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            Transaction.StringStatus.FEE_REVERSED -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            Transaction.StringStatus.REFUND -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            // A refunded bill payment counts as a good outcome and shows green; other refunded
            // types stay grey.
            Transaction.StringStatus.REFUNDED -> ContextCompat.getColor(this, if (type == Transaction.TransactionType.BILL_PAYMENT) R.color.greenblue_26CB7C else R.color.gunmetal_4B4F56)
            Transaction.StringStatus.UNCLAIMED -> ContextCompat.getColor(this, R.color.dusty_orange_F7923B)
            Transaction.StringStatus.DISPUTE_CLOSED -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            Transaction.StringStatus.TRANSACTION_REVERSED -> ContextCompat.getColor(this, R.color.gunmetal_4B4F56)
            else -> ContextCompat.getColor(this, R.color.greenblue_26CB7C)
        }
        binding.status.text = status.toString()
        binding.status.setTextColor(color)
    }

    private fun onCancelClicked(activity: TransactionDetailActivity, di: DialogInterface, i: Int) {
        activity.presenter.cancel()
    }


    override fun navigateToReceipt() {
        TopUpActivity.start(this)
    }


    /**
     * Shows the domestic fee rows and hides the total-paid, conversion and non-domestic fee rows.
     */
    override fun showAmountDetails(details: TransactionDetails) {
        showRecipientDetails(details)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert,false)
        ViewUtils.setVisible( binding.remTnxDetails.nonDomesticRefundFeeLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticFeeLabel,true)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundFee,true)
        // The fee comes from the first nested transaction described exactly as "Fee"; if there is
        // none, or its billingAmount is null, the fee row stays visible with its previous text.
        details.nestedTransactions?.let { nestedTransactions ->
            nestedTransactions.firstOrNull { txn -> txn.description == "Fee" }?.let { feeObj ->
                feeObj.billingAmount?.let { billingAmount ->
                    binding.remTnxDetails.remDomesticRefundFee.text = details.formattedTransCurrency + AmountFormatter.format(billingAmount)
                }
            }
        }
        hideNoteAndReceiptViews()

    }

    /**
     * The text is set even when the rows are hidden, so showing them later displays this note.
     */
    override fun showNoteStatus(show: Boolean, note: String?) {
        ViewUtils.setVisible(binding.remTnxDetails.branchIfscCodeLabel,show)
        ViewUtils.setVisible(binding.remTnxDetails.branchIfscCode, show)
        binding.remTnxDetails.branchIfscCodeLabel.setText(R.string.branch_code_label)
        binding.remTnxDetails.branchIfscCode.text = note

    }

    override fun hideAttachments() {
        pictureProvider.dismiss()
    }

    /**
     * Offers a top-up prefilled with the amount; the negative button only closes the dialog.
     */
    override fun showBalance(prefilledAmount: BigDecimal) {
        AlertDialog.Builder(this)
                .f(R.string.balance_not_enough_to_approve_request)
                .setPositiveButton(R.string.top_up) { di, i -> onTopUpClicked(this, prefilledAmount, di, i) }
                .setNegativeButton(R.string.cancel, null)
                .o()
    }

    override fun navigateToPartialPayment(bigPayFriend: Friend, prefilledAmount: BigDecimal) {
        TopUpActivity.startWithFriend(this, bigPayFriend, prefilledAmount.toDouble())
    }

    /**
     * Hides the name and fee rows and shows only the total paid.
     */
    override fun showCategory(details: TransactionDetails) {
        ViewUtils.setVisible(binding.name,false)
        showRecipientDetails(details)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaid,true)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundTotalPaidLabel,true)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvertLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticAmountConvert,false)
        ViewUtils.setVisible( binding.remTnxDetails.nonDomesticRefundFeeLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee,false)
        ViewUtils.setVisible(binding.remTnxDetails.nonDomesticRefundFee,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticFeeLabel,false)
        ViewUtils.setVisible(binding.remTnxDetails.remDomesticRefundFee,false)
        // With no totalAmount, the total-paid row stays visible but keeps its previous text.
        details.totalAmount?.let {
            binding.remTnxDetails.remDomesticRefundTotalPaid.text = details.formattedTransCurrency + " " +AmountFormatter.format(it)
        }
        hideNoteAndReceiptViews()
    }

    override fun navigateToChat() {
        Navigator.open(this, Destination.TRANSACTION)
        FlutterBPActivity.start(this, FlutterArguments())
    }

    override fun showFees(transactionLimit: BigDecimal?, dailyLimit: BigDecimal?) {
        LimitDialogs.show(this, LimitType.TOTAL_DAILY_LIMIT, transactionLimit, dailyLimit)
    }

    override fun navigateToDispute() {
        ReferralRewardsActivity.start(this)
    }

}

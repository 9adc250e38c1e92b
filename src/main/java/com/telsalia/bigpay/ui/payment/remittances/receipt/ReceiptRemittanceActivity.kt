/*
 * Shows the receipt for a money transfer, either right after it is submitted or when it is opened
 * again from a transaction's details. Callers launch it through one of the companion starters,
 * which pack the transaction, a transfer mode name and several flags into intent extras; the lazy
 * properties read those extras back on first use. onCreate sets the toolbar, passes the extras to
 * the injected presenter, asks it to load the international transfer, and then fills the fixed
 * rows in bindViews. From onStart to onStop the activity is registered as the presenter's view and
 * router, and its override methods are the callbacks that reveal, hide or relabel rows and
 * re-anchor the layout's bottom line.
 */
package com.telsalia.bigpay.ui.payment.remittances.receipt

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.NestedTransaction
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.payment.remittances.processingtime.TransferProcessingTimeActivity
import base.BaseActivity
import analytics.ButtonLabel
import config.CurrencyConfig
import di.ActivityComponent
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_receipt_remittance.*
import presentation.ReceiptPresenter
import sn.BankAccountInfo
import sn.LocalCountry
import sn.PaymentData
import strings.initial
import toolbar.setupToolbar
import tracking.onInternationalReceiptShared
import tracking.onInternationalReceiptShown
import tracking.onLocalReceiptShared
import tracking.onLocalReceiptShown
import remittances.TransferMode
import pv.formatAmount
import pv.formatDate
import utils.formatDateTime
import utils.formatMoney
import utils.formatNationality
import pv.roundTo
import utils.setOnSafeClickListener
import utils.toScaledString
import views.setVisible

/**
 * Acts as both the view callbacks and the router for ReceiptPresenter, so the presenter can update
 * rows and open the processing-time screen through the same instance.
 */
class ReceiptRemittanceActivity : BaseActivity(), ReceiptRemittanceViewCallbacks, ReceiptRemittanceRouter {

    /**
     * Filled through injectComponent; every presenter call in onCreate, bindViews and the click
     * handlers depends on it being set.
     */
    @Inject
    lateinit var presenter: ReceiptPresenter

    private val transactionDetails by lazy {
        // Non-null cast, so reading this throws if the extra is missing; every starter puts it.
        intent.getSerializableExtra("receipt_remittance_key") as TransactionDetails
    }

    private val transferMode by lazy {
        // Throws if the extra is missing or does not match a TransferMode constant; the starters
        // only ever put "CASH_PICKUP", "LOCAL" or "INTERNATIONAL".
        TransferMode.valueOf(intent.getStringExtra("receipt_transfer_mode_key")!!)
    }

    private val paymentData by lazy {
        // Only startInternational puts this extra, so it reads as null for local and cash pickup
        // receipts.
        intent.getSerializableExtra("receipt_payment_data_key") as PaymentData?
    }

    private val transactionDetailFlag by lazy {
        // Defaults to false, which this screen treats as a newly submitted transfer.
        intent.getBooleanExtra("receipt_transaction_detail_key", false)
    }

    private val internationalTransferKey by lazy {
        // startLocal and startLocalWithContributions never put this key, so it is null for them.
        intent.getSerializableExtra("remittance_international_transfer_key") as String?
    }

    private val designatedState by lazy {
        // A missing or null extra becomes the empty string, which showConversion treats as no
        // state to show.
        intent.getStringExtra("designated_state_key") ?: ""
    }

    private val flowMode by lazy {
        // "contributions" only when started through startLocalWithContributions; every other
        // starter passes "default".
        intent.getStringExtra("receipt_mode_key") ?: "default"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_remittance)

        // Opened from transaction details: back arrow shown and the done button hidden, since the
        // normal back path applies.
        if (transactionDetailFlag) {
            setupToolbar(getString(R.string.your_receipt), showBack = true)
            doneButton.setVisible(false)
        } else {
            // New submissions get no back arrow and a title chosen by mode: cash pickup says
            // transfer submitted, every other mode says payment submitted.
            if (transferMode == TransferMode.CASH_PICKUP) {
                setupToolbar(getString(R.string.transfer_submitted), false)
            } else {
                setupToolbar(getString(R.string.payment_submitted), false)
            }
        }

        // All presenter state is set before loadInternationalTransfer, so the load can read mode,
        // flow, payment data and the transaction.
        presenter.setTransferMode(transferMode)
        presenter.setFlowMode(flowMode)
        presenter.setPaymentData(paymentData)
        presenter.setIsNewTransfer(!transactionDetailFlag)
        presenter.setTransactionDetails(transactionDetails)
        presenter.setInternationalTransferKey(internationalTransferKey)
        presenter.loadInternationalTransfer(internationalTransferKey)

        // Runs after setContentView, because the synthetic view properties need the inflated
        // layout.
        bindViews()
    }

    override fun onStart() {
        super.onStart()
        // Registers as view and router on start and removes both on stop, so presenter callbacks
        // only reach a visible activity.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun onBackPressed() {
        // From transaction details, back returns to the previous screen; after a new submission it
        // opens the main card screen instead of going back into the payment flow.
        if (transactionDetailFlag) {
            super.onBackPressed()
        } else {
            ActiveCardMainActivity.start(this)
        }
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName(): String {
        return "Receipt Remittance"
    }

    private fun bindViews() {
        // The presenter handles sharing; the tracking event is sent when it calls back
        // showShareOptions.
        shareButton.setOnSafeClickListener(ButtonLabel.SHARE) {
            presenter.shareReceipt(transactionDetails)
        }
        // Routes through onBackPressed so done and back behave the same for a new transfer.
        doneButton.setOnSafeClickListener(ButtonLabel.DONE) {
            onBackPressed()
        }

        timeTransaction.text = formatDateTime(transactionDetails.timestamp)
        recipientNameBullet.text = transactionDetails.displayName.initial().toString()
        recipientName.text = transactionDetails.displayName
        bankName.text = transactionDetails.bankName

        accountNumber.text = transactionDetails.accountNumber

        transferStatus.text = transactionDetails.transStatus.toString()

        // The transaction id row and its label are hidden when the external id is null or empty.
        if (transactionDetails.externalTransactionId.isNullOrEmpty()) {
            transactionIdLabel.setVisible(false)
            transactionId.setVisible(false)
        } else {
            transactionId.text = transactionDetails.externalTransactionId
        }

        // The processing-time row and its icon stay visible only while the transfer is pending.
        if (transactionDetails.transStatus != Transaction.StringStatus.PENDING) {
            workingDate.setVisible(false)
            workingDateImage.setVisible(false)
        }

        // Tapping the row or its icon asks the presenter for processing time, but only when the
        // transaction has a transfer currency; otherwise the tap does nothing.
        workingDate.setOnSafeClickListener {
            transactionDetails.transCurrency?.let { presenter.showProcessingTime(it) }
        }

        workingDateImage.setOnSafeClickListener {
            transactionDetails.transCurrency?.let { presenter.showProcessingTime(it) }
        }

        val transaction: List<NestedTransaction>? = transactionDetails.nestedTransactions

        // Takes the first nested transaction whose description is exactly "Fee"; null when the
        // list is null, empty or has no such entry.
        val noneRefundFeeTransaction: NestedTransaction? = transaction?.firstOrNull {
            it.description == "Fee"
        }

        // Each mode fills the amount rows differently; any mode other than the three below throws.
        when (transferMode) {
            TransferMode.LOCAL -> {
                onLocalReceiptShown(this)

                bigpayAddress.setVisible(false)
                amountConvertLabel.text = getString(R.string.they_receive_title)
                // Local receipts pass the currency symbol first and then the billing amount to the
                // shared format, with an empty string when the amount is null.
                amountConvert.text = getString(
                    R.string.remittance_total_paid_format_receipt,
                    CurrencyConfig.currencySymbol(),
                    transactionDetails.billingAmount?.formatAmount() ?: "",
                )
                foreignAmountLabel.setVisible(false)
                foreignAmount.setVisible(false)

                exchangeRateLabel.setVisible(false)
                exchangeRate.setVisible(false)

                // Total paid uses the formatted transaction currency first and then the total
                // amount.
                totalPaid.text = getString(
                    R.string.remittance_total_paid_format_receipt,
                    transactionDetails.formattedTransCurrency,
                    transactionDetails.totalAmount?.formatAmount(),
                )

                // The fee row shows the fee entry's billing amount with the local currency symbol;
                // with no fee entry both the label and value are hidden.
                if (noneRefundFeeTransaction != null) {
                    noneRefundFee.text = getString(
                        R.string.remittance_total_paid_format_receipt,
                        CurrencyConfig.currencySymbol(),
                        noneRefundFeeTransaction.billingAmount.formatAmount()
                    )
                } else {
                    noneRefundFeeLabel.setVisible(false)
                    noneRefundFee.setVisible(false)
                }
            }

            TransferMode.INTERNATIONAL -> {
                onInternationalReceiptShown(this)

                // The address row is shown only when the starter passed true for it; the default
                // is hidden.
                bigpayAddress.setVisible(intent.getBooleanExtra("show_bigpay_address_key", false))

                // International receipts pass the amount first and the currency code second, the
                // reverse of the local order.
                amountConvert.text = getString(
                    R.string.remittance_total_paid_format_receipt,
                    transactionDetails.amount?.formatAmount(),
                    transactionDetails.currency,
                )

                foreignAmount.text = getString(
                    R.string.remittance_total_paid_format_receipt,
                    transactionDetails.transAmount?.formatAmount(),
                    transactionDetails.transCurrency,
                )

                totalPaid.text = getString(
                    R.string.remittance_total_paid_format_receipt,
                    transactionDetails.totalAmount?.formatAmount(),
                    transactionDetails.totalCurrency,
                )

                // The fee amount is paired with the total currency rather than the transfer
                // currency.
                if (noneRefundFeeTransaction != null) {
                    noneRefundFee.text = getString(
                        R.string.remittance_total_paid_format_receipt,
                        noneRefundFeeTransaction.billingAmount.formatAmount(),
                        transactionDetails.totalCurrency
                    )
                } else {
                    noneRefundFeeLabel.setVisible(false)
                    noneRefundFee.setVisible(false)
                }
            }
            // Cash pickup sends no receipt-shown tracking event and relabels the destination
            // heading for pickup.
            TransferMode.CASH_PICKUP -> {
                bigpayAddress.setVisible(false)

                bankTransferTo.text = getString(R.string.cash_pickup_to)
                amountConvert.text = getString(
                    R.string.remittance_total_paid_format_receipt,
                    transactionDetails.amount?.formatAmount(),
                    transactionDetails.currency,
                )

                foreignAmount.text = getString(
                    R.string.remittance_total_paid_format_receipt,
                    transactionDetails.transAmount?.formatAmount(),
                    transactionDetails.transCurrency,
                )

                totalPaid.text = getString(
                    R.string.remittance_total_paid_format_receipt,
                    transactionDetails.totalAmount?.formatAmount(),
                    transactionDetails.totalCurrency,
                )

                if (noneRefundFeeTransaction != null) {
                    noneRefundFee.text = getString(
                        R.string.remittance_total_paid_format_receipt,
                        noneRefundFeeTransaction.billingAmount.formatAmount(),
                        transactionDetails.totalCurrency
                    )
                } else {
                    noneRefundFeeLabel.setVisible(false)
                    noneRefundFee.setVisible(false)
                }

                pickupLocation.text = transactionDetails.cashPickupLocation
                pickupProvince.text = transactionDetails.cashPickupProvince
                pickupRegion.text = transactionDetails.cashPickupRegency
                idNumber.text = transactionDetails.cashPickupIdNumber
                idType.text = transactionDetails.cashPickupIdType

                // The pickup id group shows only when both province and regency are non-null;
                // either missing hides it.
                groupPickupId.setVisible(
                    transactionDetails.cashPickupProvince != null &&
                        transactionDetails.cashPickupRegency != null
                )

                // Payout code and PIN keep their layout text when the values are null or empty.
                if (!transactionDetails.cashPickupPayoutCode.isNullOrEmpty()) {
                    payoutCode.text = transactionDetails.cashPickupPayoutCode
                }

                if (!transactionDetails.cashPickupPayoutPin.isNullOrEmpty()) {
                    payoutPin.text = transactionDetails.cashPickupPayoutPin
                }
            }
            else -> throw IllegalStateException("Unknown transfer mode $transferMode")
        }
    }

    /**
     * Reveals the remittance and pickup groups with the status row, hides the bank and account
     * rows and the contribution group, and moves the bottom line under the status label.
     */
    override fun showLoading() {
        groupRemittanceInfo.setVisible(true)
        groupPickup.setVisible(true)
        transferStatusLabel.setVisible(true)
        transferStatus.setVisible(true)
        accountNumberLabel.setVisible(false)
        accountNumber.setVisible(false)
        bankNameLabel.setVisible(false)
        bankName.setVisible(false)
        groupContributionInfo.setVisible(false)
        workingDate.text = getString(R.string.cash_pickup_receiving_info)

        // Clones the current constraints, re-anchors the bottom line's top to the status label's
        // bottom with a 24 pixel margin, and applies the result back to the same layout.
        val constraintSet = ConstraintSet()
        constraintSet.clone(parentLayout)
        constraintSet.connect(R.id.bottomLine, ConstraintSet.TOP, R.id.transferStatusLabel, ConstraintSet.BOTTOM, 24)
        constraintSet.applyTo(parentLayout)
    }

    override fun showEmptyState() {
        workingDate.text = getString(R.string.receiving_info)
    }

    /**
     * Takes a string resource id, so the presenter picks the account label wording.
     */
    override fun setBankAccountLabel(res: Int) {
        accountNumberLabel.text = getString(res)
    }

    override fun showTransferDetails(
        bankAccountInfo: BankAccountInfo?,
        nationality: String?,
        mobileNumber: String?,
    ) {
        // Each part is revealed only when non-null; a null argument leaves that row as the layout
        // set it.
        if (bankAccountInfo != null) {
            bankAccountTypeLabel.setVisible(true)
            bankAccountTypeValue.setVisible(true)
            bankAccountTypeValue.text = getString(bankAccountInfo.labelRes)
        }

        if (nationality != null) {
            nationalityLabel.setVisible(true)
            nationalityValue.setVisible(true)
            nationalityValue.text = formatNationality(nationality)
        }

        // A mobile number relabels the recipient number row and reuses showAmount to reveal and
        // fill it.
        if (mobileNumber != null) {
            recipientNumberLabel.text = getString(R.string.recipient_mobile_number)
            showAmount(mobileNumber)
        }
    }

    /**
     * Replaces the bank name and account number rows with the IBAN row.
     */
    override fun showReference(ibanNumber: String) {
        bankNameLabel.setVisible(false)
        bankName.setVisible(false)

        accountNumberLabel.setVisible(false)
        accountNumber.setVisible(false)

        ibanLabel.setVisible(true)
        iban.setVisible(true)
        iban.text = ibanNumber
    }

    /**
     * showStatus, showFlag and showStatusNotice differ only in the branch label text they set
     * before the shared visibility update.
     */
    override fun showStatus(visible: Boolean, branchStatus: String?) {
        branchIFSCCodeLabel.text = getString(R.string.bsb_number)

        setBranchInfo(visible, branchStatus)
    }

    override fun showFlag(visible: Boolean, branchStatus: String?) {
        branchIFSCCodeLabel.text = getString(R.string.branch_code_label)

        setBranchInfo(visible, branchStatus)
    }

    override fun showStatusNotice(visible: Boolean, branchStatus: String?) {
        branchIFSCCodeLabel.text = getString(R.string.ifsc_code_label)

        setBranchInfo(visible, branchStatus)
    }

    /**
     * Visibility follows the flag, while a null status keeps the existing text instead of clearing
     * it.
     */
    private fun setBranchInfo(visible: Boolean, branchStatus: String?) {
        branchIFSCCodeLabel.setVisible(visible)
        branchIFSCCodeStatus.setVisible(visible)

        if (branchStatus != null) {
            branchIFSCCodeStatus.text = branchStatus
        }
    }

    /**
     * Swaps the bank name row for the sort code row; the account number row is left as it was.
     */
    override fun showPurpose(sortCodeNumber: String) {
        bankNameLabel.setVisible(false)
        bankName.setVisible(false)

        sortCodeLabel.setVisible(true)
        sortCode.setVisible(true)
        sortCode.text = sortCodeNumber
    }

    /**
     * Only records a tracking event; cash pickup shares send none.
     */
    override fun showShareOptions() {
        when (transferMode) {
            TransferMode.LOCAL -> onLocalReceiptShared(this)
            TransferMode.INTERNATIONAL -> onInternationalReceiptShared(this)
            else -> { }
        }
    }

    /**
     * Sets the arrival message for transfers that land within five minutes.
     */
    override fun hideProgress5() {
        workingDate.setText(R.string.transfer_arrives_within_5_minutes)
    }

    /**
     * The data argument is unused; currencies come from the transaction extra. The rate is rounded
     * to four places and printed at scale four, as one billing-currency unit to the given amount
     * of transfer currency.
     */
    override fun showTransactionDetails(data: TransactionDetails, rate: BigDecimal) {

        exchangeRate.text = getString(
            R.string.exchange_rate_convert,
            "1",
            transactionDetails.billingCurrency,
            rate.roundTo(4).toScaledString(4),
            transactionDetails.transCurrency
        )
    }

    /**
     * Places the presenter's minutes string into the arrival message.
     */
    override fun showTransactionId(minutes: String) {
        workingDate.text = getString(R.string.transfer_arrives_within_any_minutes, minutes)
    }

    /**
     * The processing-time starter receives pending before enabled, the reverse of this method's
     * parameter order.
     */
    override fun navigateToTransferInfo(
        transferTimeInfo: LocalCountry,
        enabled: Boolean,
        pending: Boolean,
    ) {
        TransferProcessingTimeActivity.start(this, transferTimeInfo, pending, enabled)
    }

    /**
     * Text is built by concatenation instead of a format resource, which is why the lint check is
     * suppressed.
     */
    @SuppressLint("SetTextI18n")
    override fun showConversion(
        fee: Double,
        to: String,
        transactionId: String?,
        total: BigDecimal?,
    ) {
        contributionTo.text = to
        contributionFee.text = "${CurrencyConfig.currencySymbol()}${BigDecimal(fee.toString()).formatMoney()}"
        contributionTransactionId.text = transactionId
        totalPaidLabel.text = getString(R.string.total)
        totalPaid.text = "${CurrencyConfig.currencySymbol()}${total?.formatMoney()}"

        // The designated state row appears only when the starter passed a non-empty state.
        if (designatedState.isNotEmpty()) {
            designatedStateLabel.setVisible(true)
            designatedStateValue.setVisible(true)
            designatedStateValue.text = designatedState
        }
    }

    /**
     * showTransferTimestamp and showCompletionDate both write the formatted date into the
     * working-date row, so whichever runs last wins.
     */
    override fun showTransferTimestamp(transferTimestamp: Date) {
        workingDate.text = formatDate(this, transferTimestamp)
    }

    override fun showCompletionDate(date: Date) {
        workingDate.text = formatDate(this, date)
    }

    /**
     * showBeneficiary, showRecipientName and showAmount each reveal a hidden row and fill it with
     * the given text.
     */
    override fun showBeneficiary(email: String) {
        recipientEmailLabel.setVisible(true)
        recipientEmail.setVisible(true)
        recipientEmail.text = email
    }

    override fun showRecipientName(address: String) {
        recipientAddressLabel.setVisible(true)
        recipientAddress.setVisible(true)
        recipientAddress.text = address
    }

    override fun showAmount(phoneNumber: String) {
        recipientNumberLabel.setVisible(true)
        recipientNumber.setVisible(true)
        recipientNumber.text = phoneNumber
    }

    override fun showValueDate(dateOfBirth: LocalDate) {
        recipientDateOfBirthLabel.setVisible(true)
        recipientDateOfBirth.setVisible(true)
        // Formatted as two-digit day, two-digit month and four-digit year, separated by slashes.
        recipientDateOfBirth.text = dateOfBirth.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
    }

    /**
     * Reuses the bank name row for a card number and hides the account and recipient number rows.
     */
    override fun showBankName(unionPayId: String) {
        bankTransferTo.text = getString(R.string.transfer_to)
        bankNameLabel.text = getString(R.string.unionpay_card_number)
        bankName.text = unionPayId

        accountNumberLabel.setVisible(false)
        accountNumber.setVisible(false)

        recipientNumberLabel.setVisible(false)
        recipientNumber.setVisible(false)
    }

    /**
     * Same row reuse as showBankName, with the Alipay id label in place of the card number label.
     */
    override fun showFee(alipayId: String) {
        bankTransferTo.text = getString(R.string.transfer_to)
        bankNameLabel.text = getString(R.string.alipay_id_label)
        bankName.text = alipayId

        accountNumberLabel.setVisible(false)
        accountNumber.setVisible(false)

        recipientNumberLabel.setVisible(false)
        recipientNumber.setVisible(false)
    }

    /**
     * Switches to the contribution layout: back-enabled toolbar, remittance, bank, account and
     * status rows hidden, and the bottom line anchored under the contribution transaction id
     * label.
     */
    override fun showRetryPrompt() {
        setupToolbar(getString(R.string.payment_submitted), showBack = true)

        groupRemittanceInfo.setVisible(false)
        accountNumberLabel.setVisible(false)
        accountNumber.setVisible(false)
        bankNameLabel.setVisible(false)
        bankName.setVisible(false)
        transferStatusLabel.setVisible(false)
        transferStatus.setVisible(false)
        groupContributionInfo.setVisible(true)

        val constraintSet = ConstraintSet()
        constraintSet.clone(parentLayout)
        constraintSet.connect(
            R.id.bottomLine,
            ConstraintSet.TOP,
            R.id.contributionTransactionIdLabel,
            ConstraintSet.BOTTOM,
            24
        )
        constraintSet.applyTo(parentLayout)
    }

    /**
     * Restores the standard layout that showRetryPrompt replaced and anchors the bottom line under
     * the status label again.
     */
    override fun showDownloadOption() {
        groupRemittanceInfo.setVisible(true)
        accountNumberLabel.setVisible(true)
        accountNumber.setVisible(true)
        bankNameLabel.setVisible(true)
        bankName.setVisible(true)
        transferStatusLabel.setVisible(true)
        transferStatus.setVisible(true)
        groupContributionInfo.setVisible(false)

        val constraintSet = ConstraintSet()
        constraintSet.clone(parentLayout)
        constraintSet.connect(
            R.id.bottomLine,
            ConstraintSet.TOP,
            R.id.transferStatusLabel,
            ConstraintSet.BOTTOM,
            24
        )
        constraintSet.applyTo(parentLayout)
    }

    /**
     * Each starter writes the same extra keys the lazy properties read; a key a starter leaves out
     * falls back to that property's default.
     */
    companion object {

        /**
         * Unlike the other starters, isFromTransactionDetail has no default here, and no payment
         * data or address flag is passed.
         */
        fun startCashPickup(
            context: Context,
            receiptRemittanceData: TransactionDetails,
            isFromTransactionDetail: Boolean,
            remittanceInternationalTransferKey: String?,
        ) {
            val intent = Intent(context, ReceiptRemittanceActivity::class.java).apply {
                putExtra("receipt_remittance_key", receiptRemittanceData)
                putExtra("receipt_transfer_mode_key", "CASH_PICKUP")
                putExtra("receipt_transaction_detail_key", isFromTransactionDetail)
                putExtra("remittance_international_transfer_key", remittanceInternationalTransferKey)
                putExtra("receipt_mode_key", "default")
            }
            context.startActivity(intent)
        }

        fun startLocalWithContributions(
            context: Context,
            receiptRemittanceData: TransactionDetails,
            isFromTransactionDetail: Boolean = false,
            state: String? = null,
        ) {
            val intent = Intent(context, ReceiptRemittanceActivity::class.java).apply {
                putExtra("receipt_remittance_key", receiptRemittanceData)
                putExtra("receipt_transfer_mode_key", "LOCAL")
                putExtra("receipt_transaction_detail_key", isFromTransactionDetail)
                // A null state is stored as a null extra, which designatedState reads back as the
                // empty string.
                putExtra("designated_state_key", state)
                putExtra("receipt_mode_key", "contributions")
            }
            context.startActivity(intent)
        }

        fun startInternational(
            context: Context,
            receiptRemittanceData: TransactionDetails,
            isFromTransactionDetail: Boolean = false,
            isShowBigpayAddress: Boolean = false,
            remittanceInternationalTransferKey: String? = null,
            paymentData: PaymentData? = null,
        ) {
            // The only starter that can pass payment data and turn on the address row.
            val intent = Intent(context, ReceiptRemittanceActivity::class.java).apply {
                putExtra("receipt_remittance_key", receiptRemittanceData)
                putExtra("receipt_transfer_mode_key", "INTERNATIONAL")
                putExtra("receipt_transaction_detail_key", isFromTransactionDetail)
                putExtra("receipt_payment_data_key", paymentData)
                putExtra("remittance_international_transfer_key", remittanceInternationalTransferKey)
                putExtra("show_bigpay_address_key", isShowBigpayAddress)
                putExtra("receipt_mode_key", "default")
            }
            context.startActivity(intent)
        }

        /**
         * The plain local starter passes no transfer key and no state, so the international load
         * receives null.
         */
        fun startLocal(
            context: Context,
            receiptRemittanceData: TransactionDetails,
            isFromTransactionDetail: Boolean = false,
        ) {
            val intent = Intent(context, ReceiptRemittanceActivity::class.java).apply {
                putExtra("receipt_remittance_key", receiptRemittanceData)
                putExtra("receipt_transfer_mode_key", "LOCAL")
                putExtra("receipt_transaction_detail_key", isFromTransactionDetail)
                putExtra("receipt_mode_key", "default")
            }
            context.startActivity(intent)
        }
    }
}

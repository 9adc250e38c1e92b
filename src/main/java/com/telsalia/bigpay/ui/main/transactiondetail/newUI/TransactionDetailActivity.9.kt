package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import a5.ImageUrl
import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.widget.ImageView
import bn.TransactionDetailBinding
import bw.ImageCapture
import com.bumptech.glide.Glide
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import com.telsalia.bigpay.ui.payfriends.PayFriendsActivity
import `in`.AppNavigator
import base.BaseActivity
import m00.StringUtils
import or.AvatarLoader
import pv.AmountFormatter2
import pv.ResourceStrings
import pv.SpanUtils
import pv.StringChecks
import rq.ImageLoadListener
import sv.Navigator
import ve.MapCallbacks
import ve.c_2
import ew.showIfNotEmpty
import ew.toggleVisibility

@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter,
    MapCallbacks {
    companion object {
        private lateinit var TITLE: String
        private lateinit var TRANSACTION_KEY: String
    }

    lateinit var imageLoader: AppNavigator
    private lateinit var binding: TransactionDetailBinding
    private lateinit var pictureProvider: ImageCapture
    private lateinit var googleMap: c_2
    private val cornerRadius: Float


    @SuppressLint("SetTextI18n")
    override fun showTransaction(transaction: Transaction, details: TransactionDetails?) {
        // Rows are appended with addNestedItem on every call, so clearing here keeps a repeated
        // showTransaction from stacking duplicate rows.
        binding.nestedTransactionsContainer.removeAllViews()
        val isRefunded = presenter.isRefunded(transaction)
        // Only international remittances and refunds with differing currencies show the raw
        // totalCurrency; every other case uses the formatted transaction currency.
        val transCurrency =
            if (transaction.categoryGroup !== Transaction.TransactionCategoryGroup.REM_INTERNATIONAL
                && transaction.categoryGroup !== Transaction.TransactionCategoryGroup.REFUND_INTERNATIONAL
            ) {
                transaction.formattedTransCurrency
            } else if (transaction.totalCurrency == transaction.transCurrency) {
                transaction.formattedTransCurrency
            } else {
                transaction.totalCurrency
            }
        // Top-ups show the transaction amount; every other type shows the total amount.
        val transactionAmount = AmountFormatter2.getBalanceAmountString(
            if (transaction
                    .transactionType === Transaction.TransactionType.TOP_UP
            ) transaction.transAmount else transaction.totalAmount
        )
        val ssAmount = SpanUtils.withTextSize(
            SpannableString.valueOf(buildStrikethroughText(transaction, transactionAmount)),
            resources.getDimensionPixelSize(R.dimen.text_size_36)
        )
        // The strikethrough covers only the amount span, not the currency, because the two spans
        // are joined later.
        if (isRefunded) {
            ssAmount.setSpan(
                StrikethroughSpan(), 0, ssAmount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val ssCurrency = SpanUtils.withTextSize(
            SpanUtils.toSpannable(transCurrency),
            resources.getDimensionPixelSize(R.dimen.text_size_16)
        )
        val formattedAmount: CharSequence
        // International transfers show the currency after the amount unless both currencies match
        if (transaction
                .categoryGroup === Transaction.TransactionCategoryGroup.REM_INTERNATIONAL ||
            transaction
                .categoryGroup === Transaction.TransactionCategoryGroup.REFUND_INTERNATIONAL
        ) {
            formattedAmount = if (transaction.totalCurrency == transaction.transCurrency) {
                TextUtils.concat(ssCurrency, ssAmount)
            } else {
                TextUtils.concat(ssAmount, ssCurrency)
            }
        } else {
            formattedAmount = TextUtils.concat(ssCurrency, ssAmount)
        }
        binding.amountText.setText(formattedAmount)
        when (transaction.typeFromTransaction) {
            Transaction.TransactionType.EXTERNAL -> {
                loadAvatar(transaction)
            }

            Transaction.TransactionType.REMITTANCE -> {
                val logo =
                    if (transaction.categoryGroup !== Transaction.TransactionCategoryGroup.REM_DOMESTIC
                        && transaction.categoryGroup !== Transaction.TransactionCategoryGroup.REFUND_DOMESTIC
                    ) {
                        R.drawable.inter_transfer_logo
                    } else {
                        // A null details object falls through to the local transfer logo.
                        if (details?.paymentId == "DNT0002") {
                            R.drawable.ic_zakat_ikhlas_big
                        } else {
                            R.drawable.local_transfer_logo
                        }
                    }
                // The layout is updated before the image is set, matching the bill payment branch.
                updateAvatarLayout()
                binding.avatar.setImageResource(logo)
            }

            Transaction.TransactionType.BILLPAYMENTS, Transaction.TransactionType.LICENSE -> {
                updateAvatarLayout()
                binding.avatar.setImageResource(R.drawable.default_merchant_logo)
            }

            Transaction.TransactionType.REFERRAL -> {
                binding.avatar.setImageResource(R.drawable.avatar_referral)
                setEditable(false)
            }

            Transaction.TransactionType.TRSTCHQ -> {
                binding.avatar.setBackground(getDrawable(R.drawable.white_circle_bg))
                binding.avatar.setElevation(ResourceStrings.dpToPx(4).toFloat())
                binding.avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                AvatarLoader.loadInto(
                    this, binding.avatar, R.dimen.text_size_60, transaction.destDisplayName,
                    transaction.destIconId, true
                )
            }

            Transaction.TransactionType.LENDING -> {
                // A null category group counts as not rewind.
                if (transaction.categoryGroup?.isRewind() == true) {
                    binding.avatar.setBackgroundResource(R.drawable.gradient_blue)
                    binding.avatar.setImageResource(R.drawable.bnpl_transaction_logo)
                } else {
                    binding.avatar.setBackgroundResource(R.drawable.purple_circle_bg)
                    binding.avatar.setImageResource(R.drawable.ic_lending_transaction_white_large)
                }
                binding.avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                binding.avatar.setElevation(ResourceStrings.dpToPx(4).toFloat())
            }

            else -> {
            }
        }
        setTransactionDate(transaction.timestamp.time)
        val errorMessage = transaction.errorMessage
        // Blank messages are treated like no message, so no reason is shown.
        if (errorMessage != null && !StringUtils.isBlank(errorMessage)) {
            showReason(errorMessage)
        }
        bindHeader(transaction)
        val status = transaction.transStatus
        // With no status, only top-ups and referrals are labelled APPROVED; every other type shows
        // no status label.
        if (status == null || StringChecks.isEmpty(status.toString())) {
            if (transaction.transactionType === Transaction.TransactionType.TOP_UP ||
                transaction
                    .transactionType === Transaction.TransactionType.REFERRAL
            ) {
                setStatusLabel(Transaction.StringStatus.APPROVED, transaction.typeFromTransaction)
            }
        } else {
            // Remittance refunds get a label only when status is SUCCESS; any other status leaves
            // the label unset. This check reads status, not transStatus.
            if (transaction
                    .transactionType === Transaction.TransactionType.REMITTANCE &&
                (transaction
                    .categoryGroup === Transaction.TransactionCategoryGroup.REFUND_DOMESTIC
                        || transaction
                    .categoryGroup === Transaction.TransactionCategoryGroup.REFUND_INTERNATIONAL)
            ) {
                if (transaction.status === Transaction.Status.SUCCESS) {
                    setStatusLabel(
                        Transaction.StringStatus.REFUND,
                        transaction.typeFromTransaction
                    )
                }
            } else {
                setStatusLabel(status, transaction.typeFromTransaction)
            }
        }
        // Records whether any nested row was added, because the nested container is shown only
        // when at least one row exists.
        var bindFinished = false
        // For external payments, the billed amount gets its own row only when it differs from the
        // total shown in the header.
        if (transaction.transactionType === Transaction.TransactionType.EXTERNAL &&
            transaction.totalAmount != transaction.billingAmount
        ) {
            addNestedItem(
                DetailBuilder()
                    .withLabel(getString(R.string.transaction_transaction_amount))
                    .withCurrency(
                        AmountFormatter2.getCurrencyString(
                            transaction
                                .billingCurrency
                        )
                    )
                    .withAmount(transaction.billingAmount).withHighlight(isRefunded)
            )
            bindFinished = true
        }
        if (needsCurrencyConversion(transaction)) {
            addNestedItem(
                DetailBuilder()
                    .withLabel(getString(R.string.foreign_currency_amount))
                    .withCurrency(transaction.transCurrency)
                    .withAmount(transaction.transAmount).withHighlight(isRefunded)
            )
            val exchangeRate = transaction.billingRateAmount
            // The rate row needs both rate values; if either is null, only the foreign amount row
            // is added.
            if (transaction.transactionRateAmount != null && exchangeRate != null) {
                val usdToEuroExchange = getString(
                    R.string.exchange_rate_convert,
                    transaction.transCurrency,
                    transaction.transactionRateAmount,
                    transaction.billingCurrency,
                    AmountFormatter2.formatDecimal(exchangeRate, 5)
                )

                addNestedItem(
                    DetailBuilder()
                        .withLabel(getString(R.string.exchange_rate_used))
                        .withValue(usdToEuroExchange)
                        .withHighlight(isRefunded)
                        .withDivider(transaction.transStatus === Transaction.StringStatus.PENDING)
                )
            }
            bindFinished = true
        }
        setNestedTransactionsVisible(bindFinished)
        // This method only ever shows the transfer-time notice for a delivered or pending domestic
        // remittance; it never hides it.
        if (transaction
                .typeFromTransaction === Transaction.TransactionType.REMITTANCE &&
            transaction.categoryGroup === Transaction.TransactionCategoryGroup.REM_DOMESTIC
            && status != null && (status == Transaction.StringStatus.DELIVERED
                    || status == Transaction.StringStatus.PENDING)
        ) {
            binding.transferTimeNotificationTv.toggleVisibility(true)
        }
    }
    /**
     * TITLE is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun getScreenName(): String {
        return TITLE
    }

    override fun navigateToCancel() {
        PayFriendsActivity.launch(this)
    }

    override fun navigateToHelp() {
        Navigator.openHelp(this)
    }

    override fun navigateToSupportChat() {
        Navigator.openSupportChat(this)
    }

    @SuppressLint("SetTextI18n")
    override fun showInvoice(details: TransactionDetails) {
        binding.remTnxDetails.transactionDetailContainer.toggleVisibility(true)
        binding.remTnxDetails.insuranceId.text = details.externalTxnKindId
        binding.remTnxDetails.insuranceId.showIfNotEmpty()
        // Must follow showIfNotEmpty so the divider copies the id field's final visibility.
        binding.remTnxDetails.insuranceIdDivider.visibility = binding.remTnxDetails.insuranceId.visibility
        // Zero or negative points leave the points row and its divider untouched.
        if (details.loyaltyPoints > 0) {
            binding.remTnxDetails.insurancePoints.text = "+${details.loyaltyPoints}"
            binding.remTnxDetails.insurancePoints.toggleVisibility(true)
            binding.remTnxDetails.insurancePointsDivider.visibility =
                binding.remTnxDetails.insurancePoints.visibility
        }
        updateAvatarLayout(false)
        binding.transactionDetailsView.bind(details)
        binding.avatar.let {
            // Clear any pending Glide request on the avatar first, so an image load that finishes
            // late cannot overwrite the insurance icon set below.
            Glide.with(this).clear(
                it
            )
        }
        binding.avatar.setImageResource(R.drawable.insurance_blue_icon)
        binding.remTnxDetails.remTransactionSeparator.toggleVisibility(true)
    }

    override fun hideAttachment(receiptUrl: ImageUrl?) {
        if (receiptUrl != null) {
            val requestBuilder =
                Glide.with(this).load(receiptUrl)
            // The listener is set on the builder before into(), because into() starts the request.
            requestBuilder.L0(
                ImageLoadListener(receiptUrl, binding.receiptImage) {
                    setFavorite(false)
                }
            )
            requestBuilder.into(binding.receiptImage)
        } else {
            // When there is no receipt, the transaction icon is shown instead.
            setTransactionIcon()
        }
    }

    override fun showWarning(visible: Boolean, ifscCode: String?) {
        binding.remTnxDetails.branchIfscCodeLabel.toggleVisibility(visible)
        binding.remTnxDetails.branchIfscCode.toggleVisibility(visible)
        // The label text is set whether or not it is visible.
        binding.remTnxDetails.branchIfscCodeLabel.setText(R.string.ifsc_code_label)
        binding.remTnxDetails.branchIfscCode.text = ifscCode
    }

    override fun showSubtitle(cardLastFourDigits: String) {
        binding.cardNumberContainer.toggleVisibility(true)
        binding.cardNumberText.text = getString(R.string.card_ending_in_format, cardLastFourDigits)
    }

}

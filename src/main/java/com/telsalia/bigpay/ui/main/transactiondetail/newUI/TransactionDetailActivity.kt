package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionRouter
import com.telsalia.bigpay.ui.main.transactiondetail.TransactionViewCallbacks
import databinding.TransactionDetailBinding
import formatting.AmountFormatter
import loading.LoadingDialog
import map.MapCallbacks
import map.TransactionMap
import map.TransactionMapFragment
import merchant.MerchantCategory
import analytics.AppNavigator
import picture.PictureProvider
import presenter.ProgressListener
import presenter.TransactionDetailPresenter
import pv.KeyboardUtils
import text.StringUtils
import utils.LazyUtils
import views.ViewUtils

@SuppressLint("SetTextI18n")
class TransactionDetailActivity : BaseActivity(), TransactionViewCallbacks, TransactionRouter,
    MapCallbacks {

    companion object {
        private val TRANSACTION_KEY = "transaction_key"
        private val HOME_PAGE_FLOW_KEY = "home_page_flow_key"
        private val HIDDEN_TRANSACTION_FLOW_KEY = "hidden_transaction_flow_key"
        private val TITLE = "Transaction Details"
        private var activeListener: ProgressListener? = null

        private fun updateToolbarOnScroll(activity: TransactionDetailActivity) {
            activity.apply {
                // Restyles the toolbar from the current scroll offset.
                binding.toolbar.onScrollChanged(this, binding.scrollView.scrollY)
            }
        }
        fun setHost(host: ProgressListener) {
            activeListener = host
        }
        private fun onConfirmClicked(activity: TransactionDetailActivity,d:DialogInterface,w:Int) {
            activity.apply {
                presenter.onDialogConfirmed()
            }
        }
    }

    lateinit var presenter: TransactionDetailPresenter
    lateinit var amountFormatter: AmountFormatter
    lateinit var imageLoader: AppNavigator

    private lateinit var binding: TransactionDetailBinding

    private lateinit var pictureProvider: PictureProvider

    private var googleMap: TransactionMap? = null

    private var flagged: Boolean = false
    /**
     * Lazy, so the loading dialog is built only when getHelper() is first called.
     */
    private val helperLazy = LazyUtils.lazy { LoadingDialog.create(this) }
    private val pixelScale = 14f
    private val cornerRadius = 0.3f
    private val transactionLazy = LazyUtils.lazy {
        // Read on first getTransaction() call; throws if the extra is missing or is not a
        // Transaction.
        intent.getSerializableExtra(TRANSACTION_KEY) as Transaction
    }

    private fun updateBackIcon(isGrey: Boolean) {
        binding.toolbar.setToolbarColors(if (isGrey) R.drawable.ic_back_grey else R.drawable.ic_back_light, null)
    }

    private fun updateAvatarLayout(isExpanded: Boolean = true) {

        binding.avatar.updateLayoutParams {
            // The avatar is 88dp square when expanded and 72dp when collapsed.
            width = KeyboardUtils.dpToPx(resources, if (isExpanded) 88 else 72)
            height = KeyboardUtils.dpToPx(resources, if (isExpanded) 88 else 72)
        }

        binding.avatarContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = resources.getDimensionPixelSize(
                if (isExpanded) R.dimen.margin_64 else R.dimen.margin_72
            )
        }
    }

    private fun bindAvatar(transaction: Transaction) {
        ViewUtils.setVisible(binding.avatarText, true)
        // Throws if the avatar text background is not a GradientDrawable.
        val background = binding.avatarText.background as GradientDrawable
        val merchantCategory = MerchantCategory.fromGroup(transaction.merchantCategoryGroup)
        // An unknown category group leaves the background colour unchanged.
        merchantCategory?.let {
            background.setColor(
                ContextCompat.getColor(this, it.colorRes())
            )
        }
        // With no first character, the previous avatar text stays.
        StringUtils.firstChar(transaction.displayName)?.let {
            binding.avatarText.text = it.toString()
        }
    }

    private fun addNestedItem(b: DetailBuilder) {
        // Every added row makes the nested section visible, so an empty list keeps it as
        // previously set.
        setNestedTransactionsVisible(true)

        val layoutInflater = LayoutInflater.from(this)
        // Passing the container gives the row its layout params, and attachToRoot false means it
        // is added only once, by addView below.
        val nestedView = layoutInflater.inflate(
            R.layout.transaction_detail_nested_item_2,
            binding.nestedTransactionsContainer,
            false
        )

        val nestedLabel = nestedView.findViewById<TextView>(R.id.nested_trans_label)
        val nestedCurrency = nestedView.findViewById<TextView>(R.id.nested_trans_currency)
        val nestedValue = nestedView.findViewById<TextView>(R.id.nested_trans_value)
        val nestedTransDesc = nestedView.findViewById<TextView>(R.id.abroad_transaction_desc)
        nestedLabel.text = b.label
        nestedCurrency.text = b.currency
        nestedValue.text = b.amount

        // Highlighted rows are drawn at 0.3 opacity, a value taken from cornerRadius.
        nestedValue.alpha = if(b.isHighlighted) cornerRadius else 1f
        nestedCurrency.alpha = if(b.isHighlighted) cornerRadius else 1f
        // The abroad description is shown only for divider rows.
        nestedTransDesc.visibility = if(b.isDivider) View.VISIBLE else View.GONE
        binding.nestedTransactionsContainer.addView(nestedView)
    }

    private fun getHelper(): LoadingDialog = helperLazy.value
    private fun getTransaction(): Transaction = transactionLazy.value

    private fun hideNoteAndReceiptViews() {
        ViewUtils.setVisible(binding.receiptLabel, false)
        ViewUtils.setVisible(binding.receiptImage, false)
        ViewUtils.setVisible(binding.noteLabel, false)
        ViewUtils.setVisible(binding.tvAddNote, false)
        ViewUtils.setVisible(binding.addNotePen, false)
    }

    private fun addMapFragment() {
        val mapFragment = TransactionMapFragment.newInstance()

        supportFragmentManager.beginTransaction().apply {
            add(R.id.mapContainer, mapFragment, "mapFragment")
            commit()
        }

        // Runs the add now rather than later, so the fragment is attached before it receives its
        // callbacks.
        supportFragmentManager.executePendingTransactions()
        mapFragment.setCallbacks(this)
    }



    /**
     * Remittances never show a conversion, even when the billing and transaction currencies
     * differ.
     */
    private fun needsCurrencyConversion(transaction: Transaction): Boolean {
        return transaction.billingCurrency != transaction.transCurrency &&
                transaction.transactionType != Transaction.TransactionType.REMITTANCE
    }

    // Strikes through the amount of transactions that did not go through.
    private fun buildStrikethroughText(
        transaction: Transaction,
        s1: String
    ): SpannableStringBuilder {
        val ssbNestedValue = SpannableStringBuilder(s1)
        // A single span instance is enough because at most one branch applies it.
        val strikethroughSpan = StrikethroughSpan()

        // External non-refund credits are always struck, whatever their status; external debits
        // are struck only once declined, reversed, refunded or released.
        if (transaction.transactionType == Transaction.TransactionType.EXTERNAL && !transaction.isRefundTransaction) {
            if (transaction.transferType == Transaction.TransferType.CREDIT ||
                (transaction.transferType == Transaction.TransferType.DEBIT &&
                        (transaction.transStatus == Transaction.StringStatus.DECLINED
                                || transaction.transStatus == Transaction.StringStatus.REVERSED
                                || transaction.transStatus == Transaction.StringStatus.REFUNDED
                                || transaction.transStatus == Transaction.StringStatus.RELEASED))
            ) {
                // The span covers the whole string, and with EXCLUSIVE_EXCLUSIVE any text later
                // inserted at either edge is not struck.
                ssbNestedValue.setSpan(
                    strikethroughSpan,
                    0,
                    s1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else if (transaction.transactionType == Transaction.TransactionType.REMITTANCE) {
            if (transaction.isReversedTransaction
                || transaction.isDeclinedTransaction
                || transaction.transStatus ==  Transaction.StringStatus.REFUNDED) {
                ssbNestedValue.setSpan(
                    strikethroughSpan,
                    0,
                    s1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }


        } else {
            // All other types use the Status enum, plus the shared REFUNDED string status.
            if (transaction.status == Transaction.Status.DECLINED ||
                transaction.status == Transaction.Status.REQUEST_DECLINED
                || transaction.transStatus == Transaction.StringStatus.REFUNDED
            ) {
                ssbNestedValue.setSpan(
                    strikethroughSpan,
                    0,
                    s1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return ssbNestedValue
    }

    private fun bindHeader(transaction: Transaction) {
        binding.transactionHeader.bind(transaction)
    }

    private fun setMapVisible(visible: Boolean) {
        ViewUtils.setVisible(
            binding.mapContainer,
            visible
        )
        ViewUtils.setVisible(
            binding.avatarBackground,
            !visible
        )
        // The margin is changed only when the map is shown; hiding the map keeps whatever margin
        // was set last.
        if(visible) {
            binding.avatarContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = resources.getDimensionPixelSize(R.dimen.margin_120)
            }
        }
    }
}

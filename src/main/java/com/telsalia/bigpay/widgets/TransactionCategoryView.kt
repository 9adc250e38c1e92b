/*
 * Shows a transaction's category as a tinted pill with a start icon and a label. Each public bind
 * method maps its input to a color resource, a string resource and a drawable, then hands them to
 * bindCategory. bindCategory writes the label and icon into the inflated layout and recolors the
 * container's background. Child views are looked up through findCachedView, which stores each view
 * it finds in viewCache so that later binds skip findViewById. The layout is inflated in init, so
 * any bind call after construction can find its views.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionDetails
import pv.resolveString
import tq.MerchantCategory

class TransactionCategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Keyed by view id only and filled lazily; the shown code never clears it. A later lookup of
     * the same id with a different type argument gets the stored view through an unchecked cast.
     */
    val viewCache = mutableMapOf<Int, View>()

    enum class RemittanceCategory {
        REMITTANCE_INTERNATIONAL, REMITTANCE_DOMESTIC
    }

    init {
        // Because attachToRoot is true, the layout's children become children of this
        // LinearLayout, which lets findViewById on this view reach them.
        LayoutInflater.from(context).inflate(R.layout.transaction_category_view, this, true)
    }

    /**
     * The icon goes on the start edge at its intrinsic size. The !! calls throw if the layout
     * lacks either id. The color is applied only when the container has a GradientDrawable
     * background; a null or other background leaves the tint unchanged.
     */
    private fun bindCategory(@ColorRes color: Int, @StringRes text: Int, icon: Drawable?) {
        findCachedView<TextView>(R.id.transactionCategoryText)!!.text = this@TransactionCategoryView.resolveString(text)
        findCachedView<TextView>(R.id.transactionCategoryText)!!.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        findCachedView<LinearLayout>(R.id.transactionCategoryViewContainer)!!.background?.let {
            if (it is GradientDrawable) {
                // getColor resolves the resource to an ARGB int, and setColor replaces the shape's
                // fill with it.
                it.setColor(ContextCompat.getColor(context, color))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(@IdRes viewId: Int): T? {
        // A hit returns the stored view. A miss calls findViewById and caches a non-null result. A
        // null result is not cached, so a missing id is searched again on every call.
        return viewCache[viewId] as T? ?: findViewById<T>(viewId)?.also { viewCache[viewId] = it }
    }

    /**
     * Both remittance kinds share the blue background and differ only in icon and label. These are
     * the same pairs the REMITTANCE branch of bindTransaction uses.
     */
    fun bindRemittanceCategory(category: RemittanceCategory) {
        val icon: Drawable?
        val text: Int
        when (category) {
            RemittanceCategory.REMITTANCE_INTERNATIONAL -> {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_inter_bank_transfer_white)
                text = R.string.transaction_type_rem_international
            }
            RemittanceCategory.REMITTANCE_DOMESTIC -> {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_local_bank_transfer_white)
                text = R.string.transaction_type_rem_domestic
            }
        }
        bindCategory(R.color.dodger_blue_3884FF, text, icon)
    }

    fun bindTransaction(transaction: Transaction) {
        // Picks styling by transaction type. The P2P and SPLIT_BILL branches also split on
        // transfer direction, giving credit and debit different colors and arrow icons.
        when(transaction.typeFromTransaction) {
            Transaction.TransactionType.P2P -> {
                // For a transferType that is neither CREDIT nor DEBIT, nothing is bound, and the
                // view keeps whatever it showed before.
                when(transaction.transferType) {
                    Transaction.TransferType.CREDIT -> { // received
                        bindCategory(R.color.food_color_category,
                            R.string.transaction_type_pay_friend_in,
                            ContextCompat.getDrawable(context, R.drawable.ic_p2p_in_pending_white))
                    }
                    Transaction.TransferType.DEBIT -> { // sent
                        bindCategory(R.color.gunmetal_4B4F56,
                            R.string.transaction_type_pay_friend_out,
                            ContextCompat.getDrawable(context, R.drawable.ic_p2p_out_pending_white))
                    }
                }
            }
            Transaction.TransactionType.TOP_UP -> {
                bindCategory(R.color.food_color_category,
                    R.string.transaction_type_topup,
                    ContextCompat.getDrawable(context, R.drawable.ic_top_up_small_white))
            }
            Transaction.TransactionType.REFERRAL -> {
                bindCategory(R.color.dodger_blue_3884FF,
                    R.string.transaction_type_referral,
                    ContextCompat.getDrawable(context, R.drawable.ic_t_referral_small_white))
            }
            Transaction.TransactionType.SPLIT_BILL -> {
                when(transaction.transferType) {
                    // Both directions use the money-request label, so only the color and the in or
                    // out icon tell them apart.
                    Transaction.TransferType.CREDIT -> bindCategory(R.color.greenblue_26CB7C,
                        R.string.transaction_type_money_request,
                        ContextCompat.getDrawable(context, R.drawable.ic_p2p_in_pending_white))
                    Transaction.TransferType.DEBIT -> bindCategory(R.color.gunmetal_4B4F56,
                        R.string.transaction_type_money_request,
                        ContextCompat.getDrawable(context, R.drawable.ic_p2p_out_pending_white))
                }
            }
            Transaction.TransactionType.REFUND -> {
                bindCategory(R.color.dodger_blue_3884FF,
                    R.string.transaction_type_refund,
                    ContextCompat.getDrawable(context, R.drawable.ic_t_refund_small_white))
            }
            Transaction.TransactionType.TOPUP_FEE -> {
                // A top-up fee whose status is REFUND is shown as a refund. Any other status falls
                // back to the generic others category.
                if (transaction.status == Transaction.Status.REFUND) {
                    bindCategory(R.color.dodger_blue_3884FF,
                        R.string.transaction_type_refund,
                        ContextCompat.getDrawable(context, R.drawable.ic_t_refund_small_white))
                } else {
                    bindCategory(R.color.gunmetal_4B4F56,
                        R.string.others,
                        ContextCompat.getDrawable(context, R.drawable.ic_t_other_small_white))
                }
            }
            Transaction.TransactionType.REMITTANCE -> {
                // Only REM_INTERNATIONAL and the two refund groups are matched by name. Every
                // other group reaches else and is shown as a domestic transfer.
                when (transaction.categoryGroup) {
                    Transaction.TransactionCategoryGroup.REM_INTERNATIONAL -> {
                        bindCategory(R.color.dodger_blue_3884FF,
                            R.string.transaction_type_rem_international,
                            ContextCompat.getDrawable(context, R.drawable.ic_inter_bank_transfer_white))
                    }

                    Transaction.TransactionCategoryGroup.REFUND_DOMESTIC,
                    Transaction.TransactionCategoryGroup.REFUND_INTERNATIONAL -> {
                        bindCategory(R.color.dodger_blue_3884FF,
                            R.string.transaction_type_refund,
                            ContextCompat.getDrawable(context, R.drawable.ic_t_refund_small_white))
                    }

                    else -> {
                        bindCategory(R.color.dodger_blue_3884FF,
                            R.string.transaction_type_rem_domestic,
                            ContextCompat.getDrawable(context, R.drawable.ic_local_bank_transfer_white))
                    }
                }

            }
            Transaction.TransactionType.BILL_PAYMENT -> {
                bindCategory(R.color.dodger_blue_3884FF,
                    R.string.bills,
                    ContextCompat.getDrawable(context, R.drawable.ic_bills_white))
            }
            Transaction.TransactionType.LOAN -> {
                // Loans in the REWIND_FACTORING group get their own color, label and icon. All
                // other loans share the lending style.
                if (transaction.categoryGroup == Transaction.TransactionCategoryGroup.REWIND_FACTORING) {
                    bindCategory(R.color.rewind_category,
                        R.string.rewind,
                        ContextCompat.getDrawable(context, R.drawable.ic_rewind_category_white))
                } else {
                    bindCategory(R.color.lending_purple,
                        R.string.loan,
                        ContextCompat.getDrawable(context, R.drawable.ic_lending_transaction_white))
                }
            }
            else -> {
                // Types without a branch above are classified by merchant category group. When
                // fromGroup returns null, the view falls back to the gunmetal others style.
                val transactionCategory = MerchantCategory.fromGroup(transaction.merchantCategoryGroup)
                if(transactionCategory != null) {
                    bindCategory(transactionCategory.colorRes(), transactionCategory.titleRes(), ContextCompat.getDrawable(context, transactionCategory.iconRes()))
                }else{
                    bindCategory(R.color.gunmetal_4B4F56, R.string.others, ContextCompat.getDrawable(context, R.drawable.ic_t_other_small_white))
                }
            }
        }
    }

    fun bindTransactionDetails(transactionDetails: TransactionDetails) {
        // Only InsuranceSenangMicrosite binds anything. It borrows FINANCIAL's color and title but
        // uses a separate insurance icon instead of FINANCIAL's iconRes. Other kinds leave the
        // view unchanged.
        when(transactionDetails.externalTransactionKind) {
            TransactionDetails.ExternalTransactionKind.InsuranceSenangMicrosite-> {
                val transactionCategory = MerchantCategory.FINANCIAL
                bindCategory(transactionCategory.colorRes(), transactionCategory.titleRes(), ContextCompat.getDrawable(context, R.drawable.ic_lifestyle_insurance_white_small))
            }
            else -> {}
        }
    }

}

package com.telsalia.bigpay.ui.payment.topup

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import paymentitem.PaymentMethodItem
import topupsource.SourceInfo
import java.math.BigDecimal

interface TopUpViewCallbacks : BaseSupportViewCallbacks {
    fun onRetry()

    fun showWarning(message: String)

    fun showTermsAccepted()

    fun setButtonEnabled(enabled: Boolean)

    fun setInputEnabled(enabled: Boolean)

    fun clearAmount()

    fun hideKeyboard()

    fun showMessage(message: String)

    fun setFeeVisible(isVisible: Boolean)

    /**
     * onShown runs once the amount is displayed, which may be after an animation when animated is
     * true. Steps that need the amount on screen belong in onShown, not after this call.
     */
    fun showAmountWithCallback(
            amount: BigDecimal,
            animated: Boolean,
            onShown: () -> Unit
    )

    fun setLabelVisibility(
            @StringRes amountLabel: Int,
            visible: Boolean
    )

    fun setLoading(loading: Boolean)

    fun showSelectedCard(selectedCard: TopUpSourceCard)

    fun showPaymentMethod(paymentMethod: PaymentMethodItem)

    fun hidePaymentMethod(paymentMethod: PaymentMethodItem)

    /**
     * The selection is read back from the view, and the return type is non-null, so the view must
     * hold a selection whenever this is called.
     */
    fun getSelectedMethod(): PaymentMethodItem

    fun showSourceInfo(sourceInfo: SourceInfo)

    fun showProgress()

    fun hideLoader()

    fun hideEmptyState()

    fun showEmptyState()

    fun showConfirmDialog(
            state: Boolean,
            title: String,
            message: String
    )

    fun showNoInternet()

    fun setToolbarDark(
            @ColorRes colorId: Int,
            state: Boolean = false
    )

    fun showRetry()

    fun showPaymentSuccess()

    fun showCurrency(currency: String)
}

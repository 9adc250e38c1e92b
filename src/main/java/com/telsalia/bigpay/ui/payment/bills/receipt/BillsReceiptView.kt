/*
 * Renders a bill-payment receipt as a FrameLayout that inflates its layout, gets its presenter
 * injected, and stays linked to that presenter only while attached to a window. Data passed to
 * loadBillData goes to the presenter, and the receipt fields are filled through the callback
 * setters. Each setter reveals its row only when given a usable value and never hides it again.
 * Views are found through a per-instance id cache.
 */
package com.telsalia.bigpay.ui.payment.bills.receipt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.response.Transaction

import analytics.ButtonLabel
import config.CurrencyConfig

import java.math.BigDecimal
import java.util.Date

import javax.inject.Inject

import kn.AccountType
import billing.CompanyIcon

import androidx.core.content.ContextCompat

import pv.AmountFormatter
import pv.ButtonBinder
import pv.DateFormatter
import pv.ToastUtils

import views.ViewUtils

import receipt.BillsReceiptData
import receipt.BillsReceiptPresenter

import mvp.BaseRouter

class BillsReceiptView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BillsReceiptViewCallbacks, BaseRouter {
    /**
     * Maps layout ids to views already found, so repeated setter calls skip findViewById; only
     * findCachedView fills it.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    @Inject lateinit var presenter: BillsReceiptPresenter

    init {
        // Inflation must come first, because every findCachedView lookup, including the share
        // binding below, searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_bills_receipt, this, true)
        // The presenter is injected here, before any click, attach or detach callback can read the
        // lateinit field.
        BigPayApp.appComponent(context).inject(this)

        setupShareButton()
    }

    private fun setupShareButton() {
        ButtonBinder.bind(findCachedView(R.id.shareButton) as Button,
            ButtonLabel.SHARE) {
            // The gradient background is only applied while the screenshot is captured
            (findCachedView(R.id.splitBillScreenshotContainer) as LinearLayout).setBackgroundResource(
                R.drawable.common_gradient_background_new)
            presenter.share(ToastUtils.capture(findCachedView(R.id.splitBillScreenshotContainer) as LinearLayout))
            (findCachedView(R.id.splitBillScreenshotContainer) as LinearLayout).background = null
        }
    }

    override fun setCompanyName(companyName: String?) {
        if (companyName != null) {
            ViewUtils.setVisible(findCachedView(R.id.billsReceiptToContainer) as LinearLayout,
                true)
            (findCachedView(R.id.billsReceiptTo) as TextView).text = companyName
        }
    }

    /**
     * A no-op in this view, so no icon is drawn on the receipt.
     */
    override fun setCompanyIcon(companyIcon: CompanyIcon?, drawableResId: Int?) {}

    override fun showCompanyLogo(accountType: AccountType?, companyLogoUrl: String?) {
        // The label is chosen even when companyLogoUrl is null, so it switches between the mobile
        // and account headers even if the row stays hidden.
        if (accountType == AccountType.PHONE_NUMBER) {
            (findCachedView(R.id.billsReceiptAccountNumberLabel) as TextView).setText(
                R.string.mobile_number_header
            )
        } else {
            (findCachedView(R.id.billsReceiptAccountNumberLabel) as TextView).setText(
                R.string.account_number_header
            )
        }
        if (companyLogoUrl != null) {
            ViewUtils.setVisible(
                findCachedView(R.id.billsReceiptAccountNumberContainer) as LinearLayout,
                true
            )

            // For phone numbers the value is prefixed with a plus, the current country's dialing
            // code and a space, for example code 44 and value 7700 give "+44 7700"; other types
            // show the value unchanged.
            if (accountType == AccountType.PHONE_NUMBER) {
                (findCachedView(R.id.billsReceiptAccountNumber) as TextView).text =
                    "+" + CurrencyConfig.instance.currentCountry().dialingCode() + " " + companyLogoUrl
            } else {
                (findCachedView(R.id.billsReceiptAccountNumber) as TextView).text =
                    companyLogoUrl
            }
        }
    }

    override fun setDescription(description: String?) {
        // Text made only of spaces is treated like null and leaves the row untouched.
        if (description != null && !description.isBlank()) {
            ViewUtils.setVisible(findCachedView(R.id.billsReceiptDescriptionContainer) as LinearLayout,
                true)
            (findCachedView(R.id.billsReceiptDescription) as TextView).text = description
        }
    }

    override fun setBillAmount(amount: BigDecimal?) {
        if (amount != null) {
            // The formatted amount and the currency code are the two format arguments, and the
            // amount string resource decides their order and spacing.
            ViewUtils.setVisible(findCachedView(R.id.totalPaid) as TextView, true)
            (findCachedView(R.id.totalPaid) as TextView).text = resources.getString(
                R.string.amount,
                AmountFormatter.format(amount),
                CurrencyConfig.instance.currencyCode())
        }
    }

    /**
     * Both setters below are no-ops here, so these values are ignored.
     */
    override fun setPayButtonAmount(amount: BigDecimal?) {}

    override fun setMonthlyReminderCopy(monthlyReminderCopy: String?) {}

    override fun setPaymentStatus(billTransactionStatus: Transaction.StringStatus) {
        ViewUtils.setVisible(
            findCachedView(R.id.billsReceiptPaymentStatusContainer) as LinearLayout,
            true
        )
        // PENDING sets only the text, so it keeps the color from the layout or from an earlier
        // DECLINED or APPROVED call; any other status leaves the text unchanged, though the
        // container is still made visible.
        when (billTransactionStatus) {
            Transaction.StringStatus.DECLINED -> {
                (findCachedView(R.id.billsReceiptPaymentStatus) as TextView).setText(R.string.bill_status_declined)
                (findCachedView(R.id.billsReceiptPaymentStatus) as TextView).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.warm_pink_F56D6D
                    )
                )
            }
            Transaction.StringStatus.PENDING -> {
                (findCachedView(R.id.billsReceiptPaymentStatus) as TextView).setText(R.string.bill_status_pending)
            }
            Transaction.StringStatus.APPROVED -> {
                (findCachedView(R.id.billsReceiptPaymentStatus) as TextView).setText(R.string.bill_status_approved)
                (findCachedView(R.id.billsReceiptPaymentStatus) as TextView).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.bill_approved_green
                    )
                )
            }
            else -> {}
        }
    }



    override fun setTransactionDate(date: Date?) {
        // A null date leaves the time view as it was; unlike the other rows, there is no container
        // to reveal.
        if (date == null) {
            return
        }

        (findCachedView(R.id.timeTransaction) as TextView).text = DateFormatter.format(date)
    }

    override fun setTransactionId(transactionId: String?) {
        if (transactionId != null) {
            // Null and empty ids keep the row hidden; an id of only spaces passes this check and
            // shows as empty text after trim.
            if (transactionId.isEmpty()) {
                return
            }
            ViewUtils.setVisible(findCachedView(R.id.billsReceiptTransactionIdContainer) as LinearLayout,
                true)
            (findCachedView(R.id.billsReceiptTransactionId) as TextView).text =
                transactionId.trim()
        }
    }

    /**
     * Hides both action buttons; nothing in this class calls it.
     */
    fun hideActionButtons() {
        ViewUtils.setVisible(findCachedView(R.id.doneButton) as TextView, false)
        ViewUtils.setVisible(findCachedView(R.id.shareButton) as Button, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attach and observe here pair with detach and unobserve below, which run before super.
        presenter.attach(this)
        presenter.observe(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detach(this)
        presenter.unobserve(this)
        super.onDetachedFromWindow()
    }

    fun findCachedView(id: Int): View? {
        // Only non-null results are cached, so an id missing from the layout is looked up again on
        // every call and returned as null.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun loadBillData(data: BillsReceiptData) {
        // The view changes its fields only through the callback setters.
        presenter.load(data)
    }
}

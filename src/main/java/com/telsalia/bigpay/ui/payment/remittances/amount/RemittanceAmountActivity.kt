/*
 * Runs the remittance amount entry screen: two linked amount fields (you send and they receive),
 * arrival-time and fee details, and transaction limit dialogs, with every decision left to an
 * injected RemittanceAmountPresenter. The activity serves as both the view callbacks and the
 * router, and the presenter is attached to both in onStart and onActivityResult and detached in
 * onStop. User edits flow from the two watcher classes into presenter.updateYouSendAmount or
 * updateTheyReceiveAmount, and the presenter answers by calling the show and set methods here,
 * which rewrite views or start other screens. Results from the country picker, fail screen and
 * limit error screen return through request codes 101, 102 and 103 and are forwarded to the
 * presenter.
 */
package com.telsalia.bigpay.ui.payment.remittances.amount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.text.HtmlCompat
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.TransferToPersonalAccountActivity
import com.telsalia.bigpay.ui.payment.remittances.countrypicker.RemittanceCountryPickerActivity
import com.telsalia.bigpay.ui.payment.remittances.favorite.FavoriteRecipientsActivity
import com.telsalia.bigpay.ui.payment.remittances.info.AlipayInfoActivity
import com.telsalia.bigpay.ui.payment.remittances.info.CashPickupInfoActivity
import com.telsalia.bigpay.ui.payment.remittances.info.UnionPayInfoActivity
import com.telsalia.bigpay.ui.payment.remittances.processingtime.TransferProcessingTimeActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.RecipientDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.transferresult.RemittanceFailActivity
import com.telsalia.bigpay.ui.payment.remittances.usersavings.UserSavingsActivity
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.ui.transactionlimit.TransactionLimitErrorActivity
import com.telsalia.bigpay.widgets.ChangeOnScrollToolbar
import com.telsalia.bigpay.widgets.CustomAmountEditText
import com.telsalia.bigpay.widgets.EditTextWatcher
import com.telsalia.bigpay.widgets.FixWindowInsetsConstraintLayout
import base.BaseActivity
import config.CurrencyConfig
import analytics.FormFieldName
import country.CountryFlag
import di.ActivityComponent
import limitdialog.ConfirmDialog as BaseConfirmDialog
import limitdialog.LimitDialog as TransactionLimitDialog
import views.setVisible
import toolbar.ToolbarHelper
import limitdialog.LimitDialogData
import jn.AmountError
import navigation.HelpTopic
import navigation.Navigator
import remittance.LocalCurrency
import remittance.RemittanceAmountPresenter
import strings.convertToDouble
import sn.InternationalTransferData
import transfer.LimitType
import sn.Recipient
import remittances.RemittanceCountry
import transfer.TransferSpeed
import remittances.TransferMode
import pv.DateFormatter
import pv.KeyboardUtils
import pv.bind
import pv.formatAmount
import util.formatWithDecimals
import util.roundToDecimals
import util.toBalanceAmount
import util.toInputAmount
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import javax.inject.Inject

/**
 * Implements both the view callback and router interfaces, so one presenter can drive rendering
 * and navigation through this single object; per-launch settings come from intent extras that are
 * read lazily.
 */
class RemittanceAmountActivity : BaseActivity(),
    RemittanceAmountViewCallbacks, RemittanceAmountRouter {

    /**
     * Filled by component.inject(this) in injectComponent. Both presenter.initialize in onCreate
     * and the watchers read it, so it must be injected before either runs.
     */
    @Inject
    lateinit var presenter: RemittanceAmountPresenter

    /**
     * Lazy extras are read on first access from the launching intent. recipient and amount stay
     * null when the screen is opened through start(), which puts neither.
     */
    private val recipient by lazy { intent.getSerializableExtra("recipient_key") as Recipient? }
    /**
     * Optional prefill for the send field. initialiseView scales it to two decimals with HALF_UP,
     * so 12.345 becomes 12.35.
     */
    private val amount by lazy { intent.getSerializableExtra("amount_key") as BigDecimal? }
    /**
     * Defaults to true when the extra is absent. It is forwarded unchanged to the transfer info
     * and recipient details screens.
     */
    private val withOtpCode by lazy { intent.getBooleanExtra("with_otp_code_key", true) }
    /**
     * Defaults to false. It is passed to presenter.initialize and forwarded to the next screens
     * along with withOtpCode.
     */
    private val isLocked by lazy { intent.getBooleanExtra("is_locked_remittance_transaction_flow", false) }
    /**
     * Created on first use, which happens in initialiseView after setContentView, so findViewById
     * can find the field. showFee also writes into the send field through this same watcher.
     */
    private val youSendWatcher by lazy {
        YouSendAmountWatcher(this, findViewById(R.id.youSendAmountEt))
    }
    /**
     * Counterpart of youSendWatcher for the receive field; showTheyReceiveAmount writes through
     * it.
     */
    private val theyReceiveWatcher by lazy {
        TheyReceiveAmountWatcher(this, findViewById(R.id.theyReceiveAmountEt))
    }

    /**
     * Called from onCreate after setContentView and presenter.initialize. The text listener is
     * added before the prefill is set, so a prefilled amount passes through youSendWatcher just as
     * typed input does.
     */
    private fun initialiseView() {
        setLightStatusBar(true)
        with(findViewById<ChangeOnScrollToolbar>(R.id.toolbar)) {
            val isWhiteBackNeeded = true
            applyTitle(this@RemittanceAmountActivity, isWhiteBackNeeded)
        }
        // On each scroll, the toolbar and scroll view are looked up again and the current scrollY
        // is passed on, so the toolbar can change with the scroll position.
        findViewById<ScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener {
            findViewById<ChangeOnScrollToolbar>(R.id.toolbar).onScrollChanged(
                this@RemittanceAmountActivity,
                findViewById<ScrollView>(R.id.scrollView).scrollY
            )
        }
        findViewById<CustomAmountEditText>(R.id.youSendAmountEt).apply {
            addTextChangedListener(youSendWatcher)
            setFormName(FormFieldName.TRANSFER_AMOUNT)
            // Runs only when an amount extra was supplied; otherwise the send field starts empty.
            amount?.let {
                setText(it.setScale(2, RoundingMode.HALF_UP).toString())
            }
        }
        findViewById<CustomAmountEditText>(R.id.theyReceiveAmountEt).apply {
            addTextChangedListener(theyReceiveWatcher)
            setFormName(FormFieldName.THEY_RECEIVE)
        }
        // hideFee later rebinds this view with an empty action, which turns this currency tap into
        // a no-op.
        findViewById<View>(R.id.theyReceiveCurrencyBg).bind {
            presenter.onTheyReceiveCurrencyClicked()
        }
        // The label, the value and the question icon all share one action that opens arrival info.
        findViewById<TextView>(R.id.tvArriveByLabel).bind {
            presenter.onArrivalInfoClicked()
        }
        findViewById<TextView>(R.id.tvArriveBy).bind {
            presenter.onArrivalInfoClicked()
        }
        findViewById<ImageView>(R.id.ivAdditionalInfoQuestion).bind {
            presenter.onArrivalInfoClicked()
        }
        // The savings label, value and second question icon likewise share the savings info
        // action.
        findViewById<TextView>(R.id.tvYouSaveLabel).bind {
            presenter.onYouSaveInfoClicked()
        }
        findViewById<TextView>(R.id.tvYouSaveBy).bind {
            presenter.onYouSaveInfoClicked()
        }
        findViewById<ImageView>(R.id.ivAdditionalInfoQuestion2).bind {
            presenter.onYouSaveInfoClicked()
        }
        // One listener serves both amount fields. It consumes ACTION_UP, so focus, caret placement
        // and the keyboard are all handled in onAmountTouched.
        val touchListener =
            View.OnTouchListener { view: View?, motionEvent: MotionEvent? ->
                onAmountTouched(
                    view,
                    motionEvent
                )
            }
        findViewById<CustomAmountEditText>(R.id.youSendAmountEt).setOnTouchListener(touchListener)
        findViewById<CustomAmountEditText>(R.id.theyReceiveAmountEt)
            .setOnTouchListener(touchListener)
        // The keyboard is closed before the presenter acts, so it is already hidden whichever
        // screen or dialog onNextClicked leads to.
        findViewById<Button>(R.id.btnNext).bind {
            hideKeyboard()
            presenter.onNextClicked()
        }
    }

    /**
     * Returns true only on ACTION_UP, which consumes the tap; every other action returns false so
     * the EditText handles it normally. The cast holds because only the two amount fields register
     * this listener. The caret is moved to the end, so the text 150.00 gets selection 6.
     */
    private fun onAmountTouched(view: View?, motionEvent: MotionEvent?): Boolean {
        if (motionEvent?.action == MotionEvent.ACTION_UP) {
            Navigator.onAmountInputTouched(this)
            view?.let {
                it.requestFocus()
                val editText = it as EditText
                editText.setSelection(editText.text.length)
                KeyboardUtils.showKeyboard(it)
            }
            return true
        }
        return false
    }

    /**
     * Injection hook that fills the presenter field.
     */
    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Each router method below starts exactly the activity it calls, whatever its name says; the
     * presenter decides when each one is used.
     */
    override fun navigateToRecipientList() {
        AlipayInfoActivity.start(this)
    }

    override fun navigateToConfirmation(internationalTransferData: InternationalTransferData) {
        FavoriteRecipientsActivity.startInternational(this, internationalTransferData)
    }

    override fun navigateToCurrencyPicker() {
        UserSavingsActivity.start(this)
    }

    override fun navigateToPurpose() {
        UnionPayInfoActivity.start(this)
    }

    override fun navigateToPaymentMethod() {
        CashPickupInfoActivity.start(this)
    }

    /**
     * Passes the amount to TopUpActivity as the top-up amount for the remittance flow.
     */
    override fun navigateToRateDetail(amount: Double) {
        TopUpActivity.startForRemittance(this, amount)
    }

    /**
     * Opens the fail screen with request code 102. An OK result from it reaches
     * presenter.onFailScreenClosed in onActivityResult.
     */
    override fun navigateBack() {
        RemittanceFailActivity.startInternational(this, 102)
    }

    /**
     * Carries this screen's OTP and locked flags forward, so the next step keeps the same flow
     * settings.
     */
    override fun navigateToTransferInfoStep(
        internationalTransferData: InternationalTransferData,
        recipient: Recipient?
    ) {
        TransferToPersonalAccountActivity.start(
            this,
            internationalTransferData,
            recipient,
            withOtpCode,
            isLocked
        )
    }

    override fun navigateToRecipientDetails(
        internationalTransferData: InternationalTransferData,
        recipient: Recipient?
    ) {
        // Returns without navigating when the recipient is null.
        recipient ?: return
        RecipientDetailsActivity.startInternationalWithRecipient(
            this,
            recipient,
            internationalTransferData,
            withOtpCode,
            isLocked
        )
    }

    /**
     * Shows the arrival window through a format string that takes a minimum and a maximum.
     */
    override fun showRangeError(minimum: Int, maximum: Int) {
        findViewById<TextView>(R.id.tvArriveByLabel).text =
            getString(R.string.transfer_to_arrive_in)
        findViewById<TextView>(R.id.tvArriveBy).text =
            getString(R.string.x_minutes_or_up_to_y_days, minimum, maximum)
    }

    /**
     * The minutes value arrives already as text and is inserted into the cash pickup wording.
     */
    override fun showAmountText(minutes: String) {
        findViewById<TextView>(R.id.tvArriveByLabel).text =
            getString(R.string.cash_pickup_within_info)
        findViewById<TextView>(R.id.tvArriveBy).text =
            getString(R.string.any_minutes, minutes)
    }

    /**
     * Resets the send side to LocalCurrency's code and the MY flag.
     */
    override fun showTransferLimit() {
        findViewById<TextView>(R.id.youSendCurrencyTitle).text = LocalCurrency.code()
        findViewById<ImageView>(R.id.ivYouSendFlag).setImageResource(CountryFlag.MY.drawableRes)
    }

    /**
     * Clears the error state: it hides the message, restores black text and resets Next's label.
     * It undoes the red states set by hideLoading, showSourceRate and showTargetAmount.
     */
    override fun showLoading() {
        findViewById<TextView>(R.id.tvErrorMessage).apply {
            setVisible(false)
        }
        findViewById<CustomAmountEditText>(R.id.youSendAmountEt).apply {
            setTextColor(resources.getColor(R.color.black_000000))
        }
        findViewById<Button>(R.id.btnNext).apply {
            setText(R.string.next_text)
        }
    }

    override fun setYouWillSaveVisible(visible: Boolean) {
        findViewById<Group>(R.id.youWillSaveGroup).setVisible(visible)
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.btnNext).isEnabled = enabled
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(currentFocus)
    }

    /**
     * Shows the low-balance message, paints the send amount red and relabels Next as top up to
     * pay.
     */
    override fun hideLoading() {
        findViewById<TextView>(R.id.tvErrorMessage).apply {
            setVisible(true)
            text = getString(R.string.low_balance_error_rem_international)
        }
        findViewById<CustomAmountEditText>(R.id.youSendAmountEt).apply {
            setTextColor(resources.getColor(R.color.rusty_red))
        }
        findViewById<Button>(R.id.btnNext).apply {
            setText(R.string.top_up_to_pay)
        }
    }

    /**
     * Reports the error as a snackbar on the root layout instead of inline text.
     */
    override fun showFeeError() {
        findViewById<FixWindowInsetsConstraintLayout>(R.id.activityRemittanceAmountRootView).run {
            val alertMsg = getString(R.string.error_not_2xx_or_3xx)
            KeyboardUtils.showErrorSnackbar(this, alertMsg)
        }
    }

    /**
     * Falls back to ic_flag_other when CountryFlag.fromCode returns null for the country code.
     */
    override fun showSourceCurrency(countryItem: RemittanceCountry) {
        findViewById<TextView>(R.id.youSendCurrencyTitle).text = countryItem.currencyCode.uppercase()
        findViewById<ImageView>(R.id.ivYouSendFlag).setImageResource(
            CountryFlag.fromCode(countryItem.countryCode)?.drawableRes ?: R.drawable.ic_flag_other
        )
    }

    /**
     * Shows the maximum-amount error using CurrencyConfig's currency. Unlike hideLoading, it keeps
     * Next's normal label.
     */
    override fun showSourceRate(rateAmount: Double) {
        findViewById<TextView>(R.id.tvErrorMessage).apply {
            setVisible(true)
            text = getString(
                R.string.remittance_error_maximum_amount,
                rateAmount.formatAmount(),
                CurrencyConfig.currencyCode()
            )
        }
        findViewById<CustomAmountEditText>(R.id.youSendAmountEt).apply {
            setTextColor(resources.getColor(R.color.rusty_red))
        }
        findViewById<Button>(R.id.btnNext).apply {
            setText(R.string.next_text)
        }
    }

    /**
     * Shows the minimum-amount error in the same red style, using defaultCurrency for the currency
     * code.
     */
    override fun showTargetAmount(targetAmount: Double) {
        findViewById<TextView>(R.id.tvErrorMessage).apply {
            setVisible(true)
            text = getString(
                R.string.remittance_error_minimum_amount,
                targetAmount.formatAmount(),
                defaultCurrency()
            )
        }
        findViewById<CustomAmountEditText>(R.id.youSendAmountEt).apply {
            setTextColor(resources.getColor(R.color.rusty_red))
        }
        findViewById<Button>(R.id.btnNext).apply {
            setText(R.string.next_text)
        }
    }

    /**
     * Mirrors showSourceCurrency for the receive side, with the same flag fallback.
     */
    override fun showTargetCurrency(countryItem: RemittanceCountry) {
        findViewById<TextView>(R.id.theyReceiveCurrencyTitle).text =
            countryItem.currencyCode.uppercase()
        findViewById<ImageView>(R.id.ivTheyReceiveFlag).setImageResource(
            CountryFlag.fromCode(countryItem.countryCode)?.drawableRes ?: R.drawable.ic_flag_other
        )
    }

    /**
     * The third argument is true only when the country has exactly one transfer option and that
     * option is REAL_TIME_TRANSFER. An empty option list gives false without indexing, because &&
     * stops at the size check.
     */
    override fun selectCurrency(targetCountryItem: RemittanceCountry) {
        TransferProcessingTimeActivity.start(
            this,
            targetCountryItem,
            (targetCountryItem.transferOptions.size == 1
                    && targetCountryItem.transferOptions[0].speed == TransferSpeed.REAL_TIME_TRANSFER)
        )
    }

    /**
     * Reverses showLimitExceeded: it shows the arrival and info groups and resets the receive
     * card's margins to zero.
     */
    override fun showFooter(data: RemittanceAmountViewCallbacks.FooterData) {
        findViewById<Group>(R.id.transferToArriveGroup).setVisible(true)
        findViewById<CardView>(R.id.theyReceiveContainer).apply {
            (layoutParams as ConstraintLayout.LayoutParams).run {
                setMargins(0, 0, 0, 0)
                layoutParams = this
            }
        }
        findViewById<Group>(R.id.groupAdditionalInfo).setVisible(true)
        val feeAmount = data.feeAmount.toBalanceAmount()
        val convertAmount = data.convertAmount.toBalanceAmount()
        // The rate is kept to four decimals, while the fee and converted amount use the balance
        // format.
        val rate = data.sourceRate.roundToDecimals(4).formatWithDecimals(4)
        val sourceCurrency = data.sourceCurrencyCode
        val targetCurrency = data.targetCurrencyCode
        // Each string is parsed as HTML in legacy mode, so markup in the string resources renders
        // as styled text.
        findViewById<TextView>(R.id.tvAdditionalInfo1).text = HtmlCompat.fromHtml(
            getString(R.string.transfer_fee_international_rem, feeAmount, sourceCurrency),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        findViewById<TextView>(R.id.tvAdditionalInfo2).text = HtmlCompat.fromHtml(
            getString(R.string.amount_converted_international_rem, convertAmount, sourceCurrency),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        findViewById<TextView>(R.id.tvAdditionalInfo3).text = HtmlCompat.fromHtml(
            getString(R.string.rate_used_international_rem, rate, targetCurrency),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Fills the you-save line with the amount in balance format and the given currency, rendered
     * as HTML.
     */
    override fun showConvertedAmount(amount: BigDecimal, currency: String) {
        findViewById<TextView>(R.id.tvYouSaveBy).apply {
            val string =
                getString(
                    R.string.youll_save_vs_banks,
                    amount.toBalanceAmount(),
                    currency
                )
            text = HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * Toggles the rounding warning view that setRoundingWarningMessage fills.
     */
    override fun setFeeVisible(visible: Boolean) {
        findViewById<TextView>(R.id.tvRoundingWarningMessage).setVisible(visible)
    }

    /**
     * A zero or negative fee clears the field instead of showing 0. The text goes into the send
     * field through youSendWatcher.
     */
    override fun showFee(feeAmount: Double) {
        val amount = if (feeAmount > 0) {
            feeAmount.formatAmount()
        } else {
            ""
        }
        youSendWatcher.setAmountText(amount)
    }

    /**
     * Same rule for the receive field: amounts of 0 or less show as empty.
     */
    override fun showTheyReceiveAmount(amount: Double) {
        val text = if (amount > 0) {
            amount.formatAmount()
        } else {
            ""
        }
        theyReceiveWatcher.setAmountText(text)
    }

    override fun showAmountError(limit: AmountError) {
        // 103: transaction limit error screen
        TransactionLimitErrorActivity.startForResult(this, limit, 103)
    }

    /**
     * Hides the arrow and replaces the currency tap with an empty action, so the receive currency
     * can no longer be changed from here.
     */
    override fun hideFee() {
        findViewById<ImageView>(R.id.ivTheyReceiveArrow).setVisible(false)
        findViewById<View>(R.id.theyReceiveCurrencyBg).bind { }
    }

    /**
     * Under 60 minutes the hint shows minutes; at 60 or more it shows whole hours.
     */
    override fun setAmountHint(minutes: Int) {
        findViewById<TextView>(R.id.tvArriveByLabel).text =
            getString(R.string.transfer_arrives_within)
        findViewById<TextView>(R.id.tvArriveBy).text = when {
            minutes < 60 -> {
                getString(R.string.any_minutes, minutes.toString())
            }
            else -> {
                // Hours round up, so 61 minutes gives 2, 120 gives 2 and 121 gives 3.
                val hours = Math.ceil(minutes.toDouble() / 60).toInt()
                getString(R.string.any_hours, hours)
            }
        }
    }

    /**
     * Shows an absolute arrival date formatted by DateFormatter, instead of a duration.
     */
    override fun showValueDate(time: Date) {
        findViewById<TextView>(R.id.tvArriveByLabel).text =
            getString(R.string.transfer_to_arrive_by_label)
        findViewById<TextView>(R.id.tvArriveBy).text = DateFormatter.formatArrivalDate(this, time)
    }

    /**
     * Hides the arrival and info groups and gives the receive card a 30 pixel top margin. If the
     * receive field has focus, it is refocused after 500 ms.
     */
    override fun showLimitExceeded() {
        findViewById<Group>(R.id.transferToArriveGroup).setVisible(false)
        findViewById<Group>(R.id.groupAdditionalInfo).setVisible(false)
        findViewById<CardView>(R.id.theyReceiveContainer).apply {
            (layoutParams as ConstraintLayout.LayoutParams).run {
                setMargins(0, 30, 0, 0)
                layoutParams = this
            }
        }
        val theyReceiveEditText = findViewById<CustomAmountEditText>(R.id.theyReceiveAmountEt)
        if (theyReceiveEditText.hasFocus()) {
            theyReceiveEditText.handler.postDelayed({
                scrollToTheyReceive()
            }, 500)
        }
    }

    /**
     * Refocuses the receive field and puts the caret at its start.
     */
    private fun scrollToTheyReceive() {
        findViewById<CustomAmountEditText>(R.id.theyReceiveAmountEt).requestFocus()
        findViewById<CustomAmountEditText>(R.id.theyReceiveAmountEt).setSelection(0)
    }

    override fun showLimitMessage(minimum: Int, maximum: Int) {
        findViewById<TextView>(R.id.tvArriveByLabel).text =
            getString(R.string.transfer_to_arrive_in)
        findViewById<TextView>(R.id.tvArriveBy).text =
            getString(R.string.x_to_y_minutes, minimum, maximum)
    }

    /**
     * indexOfLast picks the last entry whose id matches, and gives -1 when the selected country is
     * not in the list.
     */
    override fun showCountryPicker(countryItems: List<RemittanceCountry>, selected: RemittanceCountry) {
        val selectedIndex = countryItems.indexOfLast { it.id == selected.id }
        // 101: country picker
        RemittanceCountryPickerActivity.start(this, countryItems, selectedIndex, 101)
    }

    override fun setRoundingWarningMessage(messageRes: Int) {
        findViewById<TextView>(R.id.tvRoundingWarningMessage).setText(messageRes)
    }

    override fun showHelp() {
        Navigator.openHelp(this, HelpTopic.INTTRANSFER)
    }

    /**
     * The positive button accepts the suggested amount by passing possibleTransferAmount to
     * updateYouSendAmount as a Double; the negative button does nothing.
     */
    override fun showReachingLimitDialog(
        limit: BigDecimal,
        possibleTransferAmount: BigDecimal,
        limitType: LimitType,
        currencyCode: String
    ) {
        val dialogType = TransactionLimitDialog.Type.REACHING_LIMIT
        val dialogData = LimitDialogData.Builder(
            this,
            dialogType,
            limitType,
            TransferMode.INTERNATIONAL,
            currencyCode,
            limit.toBalanceAmount(),
            possibleTransferAmount.toBalanceAmount()
        ).build()
        TransactionLimitDialog.show(this, dialogData.title, dialogData.message, dialogType)
            .setListener(object : BaseConfirmDialog.Listener {
                override fun onNegativeClick() {}

                override fun onPositiveClick() {
                    presenter.updateYouSendAmount(possibleTransferAmount.toDouble())
                }
            })
    }

    /**
     * Builds the same dialog data as the reaching-limit case but sets no listener, so the dialog
     * only informs.
     */
    override fun showExceededLimitDialog(
        limit: BigDecimal,
        limitType: LimitType,
        currencyCode: String,
        possibleTransferAmount: BigDecimal
    ) {
        val dialogType = TransactionLimitDialog.Type.EXCEEDED_LIMIT
        val dialogData = LimitDialogData.Builder(
            this,
            dialogType,
            limitType,
            TransferMode.INTERNATIONAL,
            currencyCode,
            limit.toBalanceAmount(),
            possibleTransferAmount.toBalanceAmount()
        ).build()
        TransactionLimitDialog.show(this, dialogData.title, dialogData.message, dialogType)
    }

    /**
     * Switches all three arrival views between MATCH_PARENT and a width of 0 by editing their
     * existing layout params.
     */
    override fun setArrivalInfoFullWidth(fullWidth: Boolean) {
        if (fullWidth) {
            findViewById<TextView>(R.id.tvArriveByLabel).layoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<TextView>(R.id.tvArriveBy).layoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<ImageView>(R.id.ivAdditionalInfoQuestion).layoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            findViewById<TextView>(R.id.tvArriveByLabel).layoutParams.width = 0
            findViewById<TextView>(R.id.tvArriveBy).layoutParams.width = 0
            findViewById<ImageView>(R.id.ivAdditionalInfoQuestion).layoutParams.width = 0
        }
    }

    /**
     * setContentView must run before initialiseView's findViewById calls. presenter.initialize
     * runs before the view is attached in onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolbarHelper.setupStatusBar(this)
        setContentView(R.layout.activity_remittance_amount)
        presenter.initialize(recipient, isLocked)
        initialiseView()
    }

    override fun onResume() {
        super.onResume()
        Navigator.onScreenResumed(this)
    }

    /**
     * The keyboard is hidden before super.onPause, using the root layout as the reference view.
     */
    override fun onPause() {
        KeyboardUtils.hideKeyboard(
            findViewById<FixWindowInsetsConstraintLayout>(R.id.activityRemittanceAmountRootView)
        )
        super.onPause()
    }

    /**
     * The presenter gets the view and router here and loses them in onStop, so callbacks arrive
     * only while the screen is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    /**
     * View and router are attached again before any result is forwarded, so presenter responses to
     * the result can reach this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.attachView(this)
        presenter.attachRouter(this)
        // 101: country picker, 102: remittance fail screen, 103: transaction limit error screen
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The country is stored through setTargetCountry before onTargetCountryChanged is
            // notified.
            val selectedData =
                data?.getSerializableExtra("chosen_data_key") as RemittanceCountry
            presenter.setTargetCountry(selectedData)
            presenter.onTargetCountryChanged(selectedData)
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            presenter.onFailScreenClosed()
        } else if (requestCode == 103 && resultCode == 18) {
            data?.run {
                val amount = getDoubleExtra("limit_error_result_data", 0.0)
                presenter.updateYouSendAmount(amount)
            }
        }
    }

    /**
     * The back transition is applied after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Navigator.applyBackTransition(this)
    }

    override fun getScreenName(): String {
        return "Remittance Amount"
    }

    companion object {

        /**
         * Starts without a recipient or an amount; the OTP flag is set to true and the locked flag
         * keeps its false default.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RemittanceAmountActivity::class.java)
                .putExtra("with_otp_code_key", true))
        }

        /**
         * Writes all four extras under the keys that the lazy properties read, so amount and
         * isLocked fall back to their parameter defaults.
         */
        fun startWithRecipient(
            context: Context,
            recipient: Recipient,
            withOtpCode: Boolean,
            isLocked: Boolean = false,
            amount: BigDecimal? = null
        ) {
            context.startActivity(
                Intent(context, RemittanceAmountActivity::class.java)
                    .putExtra("recipient_key", recipient)
                    .putExtra("with_otp_code_key", withOtpCode)
                    .putExtra("amount_key", amount)
                    .putExtra("is_locked_remittance_transaction_flow", isLocked)
            )
        }

        /**
         * Used by showTargetAmount; it reads the same source that showSourceRate uses directly.
         */
        private fun defaultCurrency() = CurrencyConfig.currencyCode()
    }

    /**
     * Parses the typed text, treating anything unparseable as 0.0, writes it back in input format,
     * then passes the value to the presenter. showFee also uses its setAmountText.
     */
    class YouSendAmountWatcher(
        private val activity: RemittanceAmountActivity,
        view: View
    ) : EditTextWatcher(view as CustomAmountEditText) {

        override fun onAmountChanged(s: String) {
            val value = s.convertToDouble() ?: 0.0
            setAmountText(value.toInputAmount())
            activity.presenter.updateYouSendAmount(value)
        }
    }

    /**
     * Same flow as YouSendAmountWatcher, but the value goes to updateTheyReceiveAmount.
     */
    class TheyReceiveAmountWatcher(
        private val activity: RemittanceAmountActivity,
        view: View
    ) : EditTextWatcher(view as CustomAmountEditText) {

        override fun onAmountChanged(s: String) {
            val value = s.convertToDouble() ?: 0.0
            setAmountText(value.toInputAmount())
            activity.presenter.updateTheyReceiveAmount(value)
        }
    }
}

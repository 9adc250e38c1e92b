/*
 * Shows a remittance recipient's details for review before sending, for local, international and
 * cash-pickup transfers, and moves to the next screen as the presenter directs. The companion
 * starters write the transfer mode, mode string, payment data, countries and designated state into
 * intent extras, and lazy properties read them back. onCreate gives these to the presenter and
 * fills the shared rows through populateDetails. The presenter then calls the show methods to
 * reveal, hide or relabel rows and the navigate methods to open follow-up screens. The presenter
 * is registered and attached in onStart and onActivityResult and released in onStop, and results
 * for request codes 135, 145 and 155 are passed to it or close the screen.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.text.parseAsHtml
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.payment.remittances.checkrecipient.CheckRemittanceRecipientPopupActivity
import com.telsalia.bigpay.ui.payment.remittances.nonetwork.RemittanceNoNetworkActivity
import com.telsalia.bigpay.ui.payment.remittances.pending.RemittancePendingActivity
import com.telsalia.bigpay.ui.payment.remittances.processingtime.TransferProcessingTimeActivity
import com.telsalia.bigpay.ui.payment.remittances.receipt.ReceiptRemittanceActivity
import com.telsalia.bigpay.ui.payment.remittances.transferresult.RemittanceFailActivity
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import analytics.ButtonLabel
import config.CurrencyConfig
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_review_recipient_details.*
import base.BaseActivity
import ls.Defaults
import pv.countryDialCode
import pv.countryName
import pv.formatAmount
import pv.formatDate
import pv.formatDecimal
import pv.formatScaled
import pv.roundTo
import pv.setOnSingleClickListener
import pv.toAmountText
import qv.setupToolbar
import views.setVisible
import sn.BankAccountInfo
import sn.InternationalTransferData
import sn.LocalCountry
import sn.PaymentData
import sv.EventTracker
import remittances.TransferMode
import ws.ReviewRecipientDetailsPresenter
import di.ActivityComponent

/**
 * Acts as both the view and the router for ReviewRecipientDetailsPresenter, so every callback the
 * presenter makes lands in one of the overrides below.
 */
@SuppressLint("InflateParams")
class ReviewRecipientDetailsActivity : BaseActivity(), ReviewRecipientDetailsViewCallbacks, ReviewRecipientDetailsRouter {

    /**
     * Set by injectComponent; onCreate calls it, so injection has to happen before then.
     */
    @Inject lateinit var presenter: ReviewRecipientDetailsPresenter

    /**
     * The non-null assertion throws if the extra is absent, and valueOf throws on an unknown name;
     * the starters write only "LOCAL", "INTERNATIONAL" or "CASH_PICKUP".
     */
    private val transferMode by lazy {
        TransferMode.valueOf(intent.getStringExtra("review_recipient_transfer_mode_key")!!)
    }
    /**
     * Only startLocalContributions writes "contributions"; every other starter writes "default",
     * and a missing extra also gives "default".
     */
    private val mode by lazy {
        intent.getStringExtra("review_recipient_mode_key") ?: "default"
    }
    /**
     * Cast to a non-null type, so the first read throws if the extra is absent.
     */
    private val paymentData by lazy {
        intent.getSerializableExtra("review_recipient_payment_data_key") as PaymentData
    }
    /**
     * The LocalCountry passed in for local starts, or internationalTransferData.country() for
     * international and cash-pickup starts; supplies the source currency code in those branches.
     */
    private val localCountry by lazy {
        intent.getSerializableExtra("review_recipient_transfer_country_key") as LocalCountry?
    }
    /**
     * Written only by startInternational and startCashPickup, so it is null for both local
     * starters.
     */
    private val internationalTransfer by lazy{
        intent.getSerializableExtra("remittance_international_transfer_key") as InternationalTransferData?
    }
    /**
     * Written only by startLocalContributions; a null argument or an absent extra reads back as
     * "".
     */
    private val designatedState by lazy{
        intent.getStringExtra("review_recipient_payment_designated_state_key") ?: ""
    }

    /**
     * Starts false and is set only by navigateToOtpScreen; while true, onBackPressed ignores the
     * back key.
     */
    private var backPressBlocked = false

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Called once from onCreate after presenter.initialize, because it reads the presenter's
     * current country and payment data.
     */
    private fun populateDetails() {

        // Takes the first non-null answer: the presenter's local country, then the transfer
        // country of the payment's international transfer, else false.
        val isSplitNameSupported = presenter.currentLocalCountry()?.splitsName()
            ?: presenter.currentPaymentData().internationalTransfer()?.transferCountry()?.splitsName()
            ?: false

        if (isSplitNameSupported) {
            first_name_value.text = presenter.currentPaymentData().firstName()
            last_name_value.text = presenter.currentPaymentData().lastName()
        } else {
            last_name_title.setVisible(false)
            last_name_value.setVisible(false)
            first_name_title.text = getString(R.string.full_name_header)
            first_name_value.text =
                presenter.currentPaymentData().firstName() + " " + presenter.currentPaymentData().lastName()
        }

        // Any TransferMode other than the three handled ones throws, so a new mode needs its own
        // branch here.
        when (transferMode) {
            TransferMode.LOCAL -> {
                // Local amounts put the currency symbol before the amount, in the order the format
                // string takes its arguments.
                amount_value.text = getString(
                    R.string.remittance_total_paid_format,
                    CurrencyConfig.currencySymbol(),
                    presenter.currentPaymentData().payAmount().formatAmount()
                )
                confirmRecipientDetails.text = getString(
                    R.string.remittance_review_your_details_pay_button_text_pattern,
                    CurrencyConfig.currencySymbol(),
                    presenter.currentPaymentData().payAmount().formatAmount()
                )
                they_receive_value.text = getString(
                    R.string.remittance_total_paid_format,
                    CurrencyConfig.currencySymbol(),
                    presenter.currentPaymentData().receiveAmount().formatAmount()
                )
                nonref_fee_value.text = getString(
                    R.string.remittance_total_paid_format,
                    CurrencyConfig.currencySymbol(),
                    localCountry?.fee()?.formatDecimal()
                )
                // Payment and receipt share one currency in a local transfer, so the conversion
                // and exchange rows stay hidden.
                amount_convert_title.setVisible(false)
                amount_convert_value.setVisible(false)

                exchange_title.setVisible(false)
                exchange_value.setVisible(false)
                // Opens transfer info for the local country; a click does nothing when no local
                // country was passed.
                transferInfoText.setOnSingleClickListener { localCountry?.let { presenter.onTransferInfoClick(it) } }
                transferInfoImage.setOnSingleClickListener { localCountry?.let { presenter.onTransferInfoClick(it) } }

            }
            TransferMode.INTERNATIONAL,
            TransferMode.CASH_PICKUP -> {
                // Stays false when the payment data has no international transfer, which sends the
                // user to the general-error fail screen below.
                var isSupportedIntlPayment = false
                // International formats take the amount first and the currency code second; the
                // paid amount uses the presenter's local country, while the other rows use the
                // localCountry read from the intent.
                paymentData.internationalTransfer()?.let { transfer ->
                    amount_value.text = getString(
                        R.string.remittance_international_paid_format,
                        transfer.rates().payAmount().formatAmount(),
                        presenter.currentLocalCountry()?.currencyCode() ?: Defaults.text()
                    )
                    they_receive_value.text = getString(
                        R.string.remittance_international_paid_format,
                        transfer.rates().receiveAmount().formatAmount(),
                        transfer.transferCountry().currencyCode()
                    )
                    amount_convert_value.text = getString(
                        R.string.remittance_international_paid_format,
                        transfer.rates().convertAmount().formatAmount(),
                        localCountry?.currencyCode() ?: Defaults.text()
                    )
                    nonref_fee_value.text = getString(
                        R.string.remittance_international_paid_format,
                        transfer.rates().feeAmount().formatAmount(),
                        localCountry?.currencyCode() ?: Defaults.text()
                    )

                    // Arguments follow the format's placeholders: the fixed "1", the source
                    // currency code, the rate after roundTo(4) and formatScaled(4), then the
                    // destination currency code.
                    exchange_value.text = getString(
                        R.string.exchange_rate_convert,
                        "1",
                        localCountry?.currencyCode() ?: Defaults.text(),
                        transfer.rates().exchangeRate().roundTo(4).formatScaled(4),
                        transfer.transferCountry().currencyCode()
                    )


                    confirmRecipientDetails.text = getString(
                        R.string.remittance_review_your_details_pay_button_text_pattern,
                        transfer.rates().payAmount().formatAmount(),
                        localCountry?.currencyCode() ?: Defaults.text()
                    )
                    // Unlike the local branch, the info link describes the destination country of
                    // the transfer.
                    transferInfoText.setOnSingleClickListener { _ -> presenter.onTransferInfoClick(transfer.transferCountry()) }
                    transferInfoImage.setOnSingleClickListener { _ -> presenter.onTransferInfoClick(transfer.transferCountry()) }

                    isSupportedIntlPayment = true
                }
                // Passes a null error; for these modes the fail screen opens for result 155 and
                // this screen stays open until that result arrives.
                if (!isSupportedIntlPayment) {
                    navigateToTransferFailScreenGeneralError(null)
                }
                have_a_promo_code.setOnSingleClickListener {
                    Toast.makeText(this, "Navigate to promo code screen", Toast.LENGTH_SHORT).show()
                }

            }
            else -> throw IllegalArgumentException("invalid mode passed: $transferMode")
        }

        // Rows shared by all modes; the send button reports to the presenter and the terms line
        // opens the bank-transfer terms page.
        bank_name_value.text = paymentData.bankName()
        account_number_value.text = paymentData.accountNumber()
        confirmRecipientDetails.setOnSingleClickListener(ButtonLabel.SEND) { presenter.onSendClicked() }
        reviewTermsAgreement.setOnSingleClickListener { openTermsPage() }
    }

    /**
     * Drops the bank name row and reuses the account number row, relabelled, for the Alipay ID.
     */
    override fun showPurpose(alipayId: String) {
        bank_name_title.setVisible(false)
        bank_name_value.setVisible(false)
        account_number_title.text = getString(R.string.alipay_id_label)
        account_number_value.text = alipayId

    }

    /**
     * Reveals the recipient address rows, hidden until this call, and fills them with the
     * argument.
     */
    override fun showBankName(address: String) {
        recipient_address_title.setVisible(true)
        recipient_address_value.setVisible(true)
        recipient_address_value.text = address
    }

    /**
     * Reveals the recipient email rows and fills them with the argument.
     */
    override fun showSwiftCode(email: String) {
        recipient_email_title.setVisible(true)
        recipient_email_value.setVisible(true)
        recipient_email_value.text  = email
    }

    /**
     * Switches to the contribution layout; showConfirmButton reverses these group changes. The
     * designated-state row shows only when a state was passed.
     */
    override fun showEmptyState() {
        groupRemittanceInfo.setVisible(false)
        groupAccountNumber.setVisible(false)
        groupContributionInfo.setVisible(true)
        designatedStateGroup.setVisible(designatedState.isNotEmpty())
        bank_name_title.setVisible(false)
        bank_name_value.setVisible(false)
    }

    /**
     * Shows the info line with the date written by formatDate.
     */
    override fun showDate(date: Date) {
        transferInfoText.setVisible(true)
        transferInfoImage.setVisible(true)
        transferInfoText.text = formatDate(this, date)
    }

    /**
     * Shows the info line with the arrival time, the minutes inserted into the string resource.
     */
    override fun showTransferArrivalTime(minutes: String) {
        transferInfoText.setVisible(true)
        transferInfoImage.setVisible(true)
        transferInfoText.text = getString(R.string.transfer_arrives_within_any_minutes, minutes)
    }

    /**
     * Drops the bank name row and reuses the account number row, relabelled, for the UnionPay card
     * number.
     */
    override fun showAddress(unionPayId: String) {
        bank_name_title.setVisible(false)
        bank_name_value.setVisible(false)
        account_number_title.text = getString(R.string.unionpay_card_number)
        account_number_value.text = unionPayId
    }

    /**
     * Fills the contribution rows and retitles the toolbar, replacing the title set in onCreate.
     */
    @SuppressLint("SetTextI18n")
    override fun showAmount(amount: BigDecimal, tcs: Double, recipient: String?) {

        setupToolbar(getString(R.string.review_details))
        // The same symbol-prefixed text is reused in the confirm button label.
        val amt = CurrencyConfig.currencySymbol() + amount.toAmountText()
        contribution_to_value.text = recipient
        contribution_amount_value.text = amt
        // Going through toString keeps the double's shortest decimal form, so 1.1 becomes
        // BigDecimal "1.1" instead of the long binary expansion that BigDecimal(1.1) would give.
        contribution_fee_value.text = CurrencyConfig.currencySymbol() + BigDecimal(tcs.toString()).toAmountText()

        confirmRecipientDetails.text = getString(R.string.confirm_pay_btn, amt)

        // The terms string is parsed as HTML, so markup in the resource renders as styled text.
        reviewTermsAgreement.text =
            getString(
                R.string.pay_terms_and_condition_agreement
            ).parseAsHtml()
        designatedStateValue.text = designatedState
    }

    /**
     * Reveals the account type rows, filled from the label resource the BankAccountInfo gives.
     */
    override fun showInstitution(type: BankAccountInfo) {
        bank_account_type_title.setVisible(true)
        bank_account_type_value.setVisible(true)
        bank_account_type_value.text = getString(type.typeLabelRes())
    }

    /**
     * Reveals the nationality rows, showing the country name that countryName derives from the
     * code.
     */
    override fun showCurrency(nationalityCode: String) {
        nationality_title.setVisible(true)
        nationality_value.setVisible(true)
        nationality_value.text = countryName(nationalityCode)
    }

    /**
     * Same info line as showTransferArrivalTime, with the cash-pickup wording.
     */
    override fun showReference(minutes: String) {
        transferInfoText.setVisible(true)
        transferInfoImage.setVisible(true)
        transferInfoText.text = getString(R.string.cash_pickup_within_any_minutes_info, minutes)
    }

    override fun showDurationDays(durationDays: Int) {
        account_number_title.setText(durationDays)
    }

    /**
     * Reveals the date-of-birth rows; the pattern gives two-digit day and month and a four-digit
     * year, separated by slashes.
     */
    override fun showTransferDate(dateOfBirth: LocalDate) {
        recipient_dob_title.setVisible(true)
        recipient_dob_value.setVisible(true)
        recipient_dob_value.text = dateOfBirth.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
    }

    /**
     * Reveals the recipient number rows; the title changes only when the international transfer's
     * country code is "IN", which never applies to local starts.
     */
    override fun showRecipientMobile(phoneNumber: String) {
        recipient_number_title.setVisible(true)
        recipient_number_value.setVisible(true)
        recipient_number_value.text = phoneNumber
        if(internationalTransfer?.transferCountry()?.code()=="IN"){
            recipient_number_title.text = getString(R.string.recipient_mobile_number)
        }
    }

    /**
     * Replaces the terms agreement text with the given resource, parsed as HTML.
     */
    override fun showStatus(resId: Int) {
        reviewTermsAgreement.text = getString(resId).parseAsHtml()
    }

    /**
     * Reveals the branch-or-IFSC rows, the title coming from the resource id and the value from
     * data.
     */
    override fun showFieldError(id: Int, data: String) {
        branch_or_ifsc_title.setVisible(true)
        branch_or_ifsc_value.setVisible(true)
        branch_or_ifsc_title.setText(id)
        branch_or_ifsc_value.text = data
    }

    /**
     * Restores the remittance layout that showEmptyState hides.
     */
    override fun showConfirmButton() {
        groupRemittanceInfo.setVisible(true)
        groupAccountNumber.setVisible(true)
        groupContributionInfo.setVisible(false)
        bank_name_title.setVisible(true)
        bank_name_value.setVisible(true)
    }

    /**
     * Swaps the account rows for the cash-pickup group; province and region rows show only when
     * those values exist.
     */
    override fun showCashPickupDetails() {
        bank_name_title.setVisible(false)
        bank_name_value.setVisible(false)
        cashPickupGroup.setVisible(true)
        groupAccountNumber.setVisible(false)
        pickup_location_value.text = paymentData.pickupLocation()?.label()
        pickup_province_value.text = paymentData.pickupProvince()?.label()
        pickup_province_title.setVisible(!(paymentData.pickupProvince() == null))
        pickup_province_value.setVisible(!(paymentData.pickupProvince() == null))
        pickup_region_value.text = paymentData.pickupRegion()?.label()
        pickup_region_title.setVisible(!(paymentData.pickupRegion() == null))
        pickup_region_value.setVisible(!(paymentData.pickupRegion() == null))
        id_type_value.text = paymentData.idType()?.label()
        id_number_value.text = paymentData.idNumber()
        // With an international transfer the number is shown after the destination's dial code
        // using the two-argument format; otherwise the bare number is shown.
        mobile_number_value.text = internationalTransfer?.transferCountry()?.let { getString(R.string.remittance_international_paid_format, countryDialCode(it.code()),( paymentData.mobileNumber())) } ?: paymentData.mobileNumber()
        email_value.text = paymentData.email()
        // True when the email is null or empty, in which case both email rows are hidden.
        val isEmail = paymentData.email().isNullOrEmpty()
        email_title.setVisible(!isEmail)
        email_value.setVisible(!isEmail)
        // Overwrites any info text set earlier with the fixed cash-pickup wording.
        transferInfoText.text = getString(R.string.cash_pickup_within_15_info)
    }

    override fun showError(errorMessage: String) {

    }

    /**
     * Opens the recipient-check popup screen.
     */
    override fun showProgress(){
        CheckRemittanceRecipientPopupActivity.start(this)
    }

    override fun getScreenName(): String {
        return "Review your details"
    }

    private fun openTermsPage() {
        // Opens the terms screen for the "banktransfer" path, titled from the bank-transfer string
        // resource.
        TcDetailsActivity.launch(this, TcDetailsData.withTCPath(getString(R.string.tc_banktransfer), "banktransfer"))
    }

    /**
     * Opens the processing-time screen with the country and both first-use flags.
     */
    override fun navigateToTransferConfirmation(transferTimeInfo: LocalCountry, firstMapTopUp: Boolean, firstRemittance: Boolean) {
        TransferProcessingTimeActivity.start(this, transferTimeInfo, firstRemittance, firstMapTopUp)
    }

    /**
     * Starts no screen; it only stores the flag that decides whether back presses are ignored.
     */
    override fun navigateToOtpScreen(promptPasscodeReset: Boolean) {
        backPressBlocked = promptPasscodeReset
    }

    /**
     * Opens OTP verification for result 135; onActivityResult hands the returned token to the
     * presenter.
     */
    override fun navigateToDashboard() {
        OtpVerificationActivity.startForResult(this, 135)
    }

    /**
     * Opens passcode confirmation for result 145; a successful result calls
     * presenter.onPasscodeVerified.
     */
    override fun navigateBack() {
        PasscodeActivity.startPassConfirmation(this, 145)
    }

    /**
     * LOCAL with "contributions" opens the contribution receipt with the designated state, any
     * other LOCAL the plain local receipt, CASH_PICKUP the cash-pickup receipt and the remaining
     * modes the international receipt; this screen is not finished here.
     */
    override fun navigateToTransferSuccessScreen(data: TransactionDetails) {
        if (transferMode == TransferMode.LOCAL && mode == "contributions")
            ReceiptRemittanceActivity.startLocalWithContributions(this, data, state = designatedState)
        else if (transferMode == TransferMode.LOCAL && mode != "contributions")
            ReceiptRemittanceActivity.startLocal(this, data)
        else {
            // Null when no international transfer was passed in.
            val transferCountryCode = internationalTransfer?.transferCountry()?.code()
            if (transferMode == TransferMode.CASH_PICKUP)
                ReceiptRemittanceActivity.startCashPickup(this, data, false, transferCountryCode)
            else
                ReceiptRemittanceActivity.startInternational(this, data, isShowBigpayAddress = false, remittanceInternationalTransferKey = transferCountryCode, paymentData = paymentData)
        }
    }

    /**
     * LOCAL opens the fail screen and finishes at once. INTERNATIONAL and CASH_PICKUP open it for
     * result 155 and stay open until onActivityResult finishes it. Any other mode throws.
     */
    override fun navigateToTransferFailScreen(errorType: TransactionDetails.TransactionErrorCodes) {
        when (transferMode) {
            TransferMode.LOCAL -> {
                RemittanceFailActivity.startLocal(this, errorType = errorType)
                finish()
            }
            TransferMode.INTERNATIONAL, TransferMode.CASH_PICKUP -> {
                RemittanceFailActivity.startInternational(this, errorType = errorType, requestCode = 155)
            }
            else -> throw IllegalArgumentException("invalid mode passed $transferMode")
        }
    }

    /**
     * Mirrors navigateToTransferFailScreen but passes an error response, which is null when
     * populateDetails finds no international transfer, instead of an error code.
     */
    override fun navigateToTransferFailScreenGeneralError(error: ErrorResponse?) {
        when (transferMode) {
            TransferMode.LOCAL -> {
                RemittanceFailActivity.startLocal(this, errorModel = error)
                finish()
            }
            TransferMode.INTERNATIONAL, TransferMode.CASH_PICKUP -> {
                RemittanceFailActivity.startInternational(this, requestCode = 155, errorModel = error)
            }
            else -> throw IllegalArgumentException("invalid mode passed $transferMode")
        }
    }

    /**
     * Opens the pending screen and closes this one; only LOCAL and INTERNATIONAL are handled, so
     * CASH_PICKUP reaches the else branch and throws.
     */
    override fun navigateToRecipientEdit() {
        when (transferMode) {
            TransferMode.LOCAL -> {
                RemittancePendingActivity.startLocal(this)
                finish()
            }
            TransferMode.INTERNATIONAL-> {
                RemittancePendingActivity.startInternational(this)
                finish()
            }
            else -> throw IllegalArgumentException("invalid mode passed $transferMode")
        }
    }

    /**
     * Opens the no-network screen and closes this one, with the same mode split as
     * navigateToRecipientEdit.
     */
    override fun navigateToRecipientList() {
        when (transferMode) {
            TransferMode.LOCAL -> {
                RemittanceNoNetworkActivity.startLocal(this)
                finish()
            }
            TransferMode.INTERNATIONAL -> {
                RemittanceNoNetworkActivity.startInternational(this)
                finish()
            }
            else -> throw IllegalArgumentException("invalid mode passed $transferMode")
        }
    }

    /**
     * Order matters: the layout must exist before populateDetails touches views, and setMode and
     * initialize must run before populateDetails reads presenter state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_recipient_details)
        setupToolbar(getString(R.string.review_recipient_detail))
        presenter.setMode(mode)
        presenter.initialize(paymentData, internationalTransfer, localCountry, transferMode)

        // Review tracking covers LOCAL and INTERNATIONAL only; cash pickup records no event here.
        if (transferMode == TransferMode.LOCAL) {
            EventTracker.trackLocalRemittanceReview(this)
        } else if (transferMode == TransferMode.INTERNATIONAL) {
            EventTracker.trackInternationalRemittanceReview(this)
        }
        populateDetails()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister and detach in onStop, so the presenter holds this view only while
        // the screen is started.
        presenter.register(this)
        presenter.attach(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Attaches and registers again before passing results on, so the presenter has a view when
        // it reacts to OTP or passcode success.
        presenter.attach(this)
        presenter.register(this)
        // 135: OTP verification, 145: passcode, 155: transfer result screen
        if (requestCode == 135 && resultCode == RESULT_OK) {
            // A missing token leaves the presenter uncalled.
            data?.getStringExtra("bp.otptoken")?.let { presenter.onOtpVerified(it) }
        } else if (requestCode == 145 && resultCode == RESULT_OK) {
            presenter.onPasscodeVerified()
        } else if (requestCode == 155 && resultCode == RESULT_OK)
            finish()
    }

    override fun onStop() {
        // Releases the presenter before super.onStop, the reverse of the order used in onStart.
        presenter.unregister(this)
        presenter.detach(this)
        super.onStop()
    }

    /**
     * Back is swallowed only after navigateToOtpScreen has set the flag to true.
     */
    override fun onBackPressed() {
        if (!backPressBlocked) {
            super.onBackPressed()
        }
    }

    /**
     * Every starter writes both the transfer-mode key and the mode key; the international and
     * cash-pickup starters use internationalTransferData.country() as the local country.
     */
    companion object {

        fun startCashPickup(context: Context, paymentData: PaymentData, internationalTransferData: InternationalTransferData) {
            context.startActivity(
                Intent(context, ReviewRecipientDetailsActivity::class.java)
                    .putExtra("review_recipient_transfer_mode_key", "CASH_PICKUP")
                    .putExtra("review_recipient_transfer_country_key", internationalTransferData.country())
                    .putExtra("review_recipient_payment_data_key", paymentData)
                    .putExtra("remittance_international_transfer_key", internationalTransferData)
                    .putExtra("review_recipient_mode_key", "default")
            )
        }

        /**
         * The only starter that sets "contributions" and a designated state; a null state reads
         * back as "".
         */
        fun startLocalContributions(context: Context, localCountry: LocalCountry, paymentData: PaymentData, designatedState: String?) {
            context.startActivity(
                Intent(context, ReviewRecipientDetailsActivity::class.java)
                    .putExtra("review_recipient_transfer_mode_key", "LOCAL")
                    .putExtra("review_recipient_transfer_country_key", localCountry)
                    .putExtra("review_recipient_payment_data_key", paymentData)
                    .putExtra("review_recipient_payment_designated_state_key", designatedState)
                    .putExtra("review_recipient_mode_key", "contributions")
            )
        }

        fun startInternational(context: Context, paymentData: PaymentData, internationalTransferData: InternationalTransferData) {
            context.startActivity(
                Intent(context, ReviewRecipientDetailsActivity::class.java)
                    .putExtra("review_recipient_transfer_mode_key", "INTERNATIONAL")
                    .putExtra("review_recipient_transfer_country_key", internationalTransferData.country())
                    .putExtra("review_recipient_payment_data_key", paymentData)
                    .putExtra("remittance_international_transfer_key", internationalTransferData)
                    .putExtra("review_recipient_mode_key", "default")
            )
        }

        /**
         * A local transfer in "default" mode with no designated state or international transfer.
         */
        fun start(context: Context, localCountry: LocalCountry, paymentData: PaymentData) {
            context.startActivity(
                Intent(context, ReviewRecipientDetailsActivity::class.java)
                    .putExtra("review_recipient_transfer_mode_key", "LOCAL")
                    .putExtra("review_recipient_transfer_country_key", localCountry)
                    .putExtra("review_recipient_payment_data_key", paymentData)
                    .putExtra("review_recipient_mode_key", "default")
            )
        }
    }
}

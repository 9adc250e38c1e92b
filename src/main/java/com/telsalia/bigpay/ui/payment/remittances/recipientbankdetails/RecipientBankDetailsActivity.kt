/*
 * Collects a remittance recipient's bank details in a form chosen by the target country, then
 * passes them to the recipient details screen. The starter puts the transfer data and optional
 * flags in the intent. onCreate hands the country and currency to the injected presenter and
 * builds one BankDetailsView for that country inside a container. Next submits that view's details
 * to the presenter, which calls back into this class as both view and router. Results from the
 * chooser with request code 342 are fed into the same view.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.RecipientDetailsActivity
import core.BankDetails
import analytics.ButtonLabel
import base.BaseActivity
import di.ActivityComponent
import javax.inject.Inject
import m00.StringUtils
import pv.ButtonBinder
import toolbar.ToolbarHelper
import views.ViewUtils
import remittances.BankScheme
import sn.ChooserItem
import sn.InternationalTransferData
import sn.LocalCountry
import bankdetails.BankDetailsView
import bankdetails.CountryBankDetailsView
import bankdetails.DefaultBankDetailsView
import bankdetails.RecipientBankDetailsPresenter
import unionpay.UnionPayBankDetailsView
import remittance.ChooserDataType as CashPickupInfo

class RecipientBankDetailsActivity :
    BaseActivity(),
    RecipientBankDetailsViewCallback,
    RecipientBankDetailsRouter {

    /**
     * Injected through injectComponent. It is attached in onStart and after every activity result,
     * and detached in onStop.
     */
    @Inject
    lateinit var presenter: RecipientBankDetailsPresenter

    /**
     * Only showBankDetailsForCountry sets this, so it stays uninitialized when transferInput or
     * its targetCountry is null. getScreenName and Next check isInitialized. resetBankDetails and
     * onActivityResult assume it is already set.
     */
    private lateinit var bankDetailsView: BankDetailsView
    /**
     * Read lazily from the intent. It is null when the starter passed a null input.
     */
    private val transferInput: InternationalTransferData? by lazy {
        intent.getSerializableExtra(
            "remittance_international_transfer_key"
        ) as InternationalTransferData?
    }

    /**
     * Defaults to 0 because startInternational puts this extra only for a non-null recipientLimit.
     */
    private val recipientLimit: Int by lazy {
        intent.getIntExtra(
            "recipient_limit_key",
            0
        )
    }

    /**
     * Defaults to true because startInternational puts this extra only for a non-null flag.
     */
    private val isSaveFavouriteEnabled: Boolean by lazy {
        intent.getBooleanExtra(
            "is_enable_to_save_favourite",
            true
        )
    }

    override fun onStart() {
        super.onStart()
        // Attaches on every start, paired with the detach in onStop, so the presenter holds this
        // activity only while it is visible.
        attachPresenter()
    }

    override fun onStop() {
        // Detaches view and router before super.onStop, in the reverse order of attachPresenter.
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipient_bank_details)

        // Country and currency reach the presenter before setupToolbar builds the country view. A
        // missing currency is sent as an empty string.
        presenter.setTargetCountry(transferInput?.targetCountry)
        val transferCurrency = transferInput?.transferCurrency ?: ""
        presenter.setTransferCurrency(transferCurrency)

        setupToolbar()
    }

    /**
     * Empty until showBankDetailsForCountry has set bankDetailsView.
     */
    override fun getScreenName(): String =
        if (::bankDetailsView.isInitialized) bankDetailsView.screenName else ""

    override fun resetBankDetails() {
        bankDetailsView.resetBankDetails()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Attaches before any early return, so the presenter is attached even for canceled or
        // unrelated results.
        attachPresenter()

        // Only a successful result for request code 342 goes on; every other result stops here.
        if (resultCode != RESULT_OK || requestCode != 342) return

        val dataTypeName = data?.getStringExtra("chosen_data_type_key")
        // Casting to the non-null ChooserItem throws if data or this extra is missing.
        val chosenDataType = data?.getSerializableExtra("chosen_data_key") as ChooserItem

        // require throws IllegalArgumentException for a null or blank type name. valueOf then
        // throws if the name is not a CashPickupInfo constant.
        require(dataTypeName != null && !StringUtils.isBlank(dataTypeName)) { "Dropdown type may not be null" }
        bankDetailsView.selectItem(CashPickupInfo.valueOf(dataTypeName), chosenDataType)
    }

    private fun attachPresenter() {
        // This activity serves as both view and router for the same presenter.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    private fun setupToolbar() {
        val layout = findViewById<View>(R.id.toolbarSingleLine)
        ViewUtils.setVisible(layout, true)

        // The same id is looked up twice: as a View to make it visible, then as a Toolbar for the
        // helper.
        val toolbar = findViewById<Toolbar>(R.id.toolbarSingleLine)
        ToolbarHelper.setupToolbarWithView(this, toolbar, getString(R.string.recipient_details_title))

        val actionButton = findViewById<Button>(R.id.recipientDetailsActionButton)
        // Taps are ignored until a country view exists. After that, each tap submits that view's
        // current bankDetails.
        ButtonBinder.bind(actionButton, ButtonLabel.NEXT) {
            if (::bankDetailsView.isInitialized) {
                presenter.submitBankDetails(bankDetailsView.bankDetails)
            }
        }

        // Set to the transfer country
        transferInput?.run {
            // The form is built only when both transferInput and its targetCountry are non-null;
            // otherwise the container stays empty.
            targetCountry?.run { showBankDetailsForCountry(this) }
        }
    }

    private fun setActionButtonEnabled(enabled: Boolean) {
        // Looks the button up on each call; each country view toggles it through its next-enabled
        // listener.
        findViewById<Button>(R.id.recipientDetailsActionButton).isEnabled = enabled
    }

    override fun injectComponent(component: ActivityComponent) = component.injectRecipientBankDetailsActivity(this)

     /**
     * Set up the bank details layout corresponding to a target country
     *
     * Different target countries, express different bank account details required. We
     * set up the relevant field components to account for this.
     *
     * @param targetCountry the target country
     */
    fun showBankDetailsForCountry(targetCountry: LocalCountry) {
        // For example, countryCode "CN" with the CN_UNIONPAY scheme code gives the UnionPay view.
        // Any other CN scheme gives the default view, and any other country gives the country
        // view.
        bankDetailsView = if (targetCountry.countryCode == "CN") {
            if (targetCountry.schemeCode == BankScheme.CN_UNIONPAY.code) {
                UnionPayBankDetailsView(this).also { bankDetailsView ->
                    bankDetailsView.setOnNextButtonEnabledListener { setActionButtonEnabled(it) }
                }
            } else {
                DefaultBankDetailsView(this).also { bankDetailsView ->
                    bankDetailsView.setOnNextButtonEnabledListener { setActionButtonEnabled(it) }
                }
            }
        } else {
            CountryBankDetailsView(this).also { bankDetailsView ->
                bankDetailsView.setOnNextButtonEnabledListener { setActionButtonEnabled(it) }
                // Only the country view is given the country code.
                bankDetailsView.setTargetCountryCode(targetCountry.countryCode)
            }
        }

        // Clearing first leaves at most one form in the container, even if this runs again. The
        // cast relies on each BankDetailsView also being a View.
        findViewById<FrameLayout>(R.id.viewContainer).apply {
            removeAllViews()
            addView(bankDetailsView as View)
        }
    }

    override fun navigateToRecipientDetails(bankDetails: BankDetails) {
        // Forwards the same transfer input, favourite flag and limit that this screen read from
        // its intent, together with the submitted details.
        RecipientDetailsActivity.startInternational(this, transferInput, isSaveFavouriteEnabled, recipientLimit, bankDetails)
    }

    companion object {
        /**
         * For example, startInternational(ctx, input) puts neither optional extra, so the screen
         * reads true and 0. The remittances_bank_transfer_mode extra is never read in this class.
         */
        fun startInternational(context: Context,
                               input: InternationalTransferData?,
                               enableToSaveFavourite: Boolean? = null,
                               recipientLimit: Int? = null
        ) {
            context.startActivity(Intent(context, RecipientBankDetailsActivity::class.java).also { intent ->
                intent.putExtra("remittances_bank_transfer_mode", "INTERNATIONAL")
                intent.putExtra("remittance_international_transfer_key", input)
                if (enableToSaveFavourite != null) {
                    intent.putExtra("is_enable_to_save_favourite", enableToSaveFavourite)
                }
                if (recipientLimit != null) {
                    intent.putExtra("recipient_limit_key", recipientLimit)
                }
            })
        }
    }
}

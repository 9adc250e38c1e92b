/*
 * Activity that collects a postal address (two address lines, postcode, city, state and country)
 * and hands it to an injected AddressPresenter, which drives the screen back through the view and
 * router callbacks this class implements. Text watchers on every field push the current values to
 * the presenter through refreshFields. A second postcode watcher asks the presenter for a lookup
 * once five characters are entered. A screen mode from the launch extras (0 to 3) decides the
 * title and which buttons show, and it is saved so that restored city and state are used only when
 * the mode still matches. Button taps validate every field and then call presenter.saveAddress or
 * submitAddress, and the passcode (request 1) and OTP (request 2) results resume the presenter and
 * continue the flow.
 */
package com.telsalia.bigpay.ui.cardorder.info

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.request.CardOrderAddress
import com.telsalia.bigpay.ui.passcode.PasscodeActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import com.telsalia.bigpay.ui.signup.proofofaddress.ProofOfAddressActivity
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeActivity
import com.telsalia.bigpay.ui.signup.verification.OtpVerificationActivity
import com.telsalia.bigpay.widgets.BaseSpinner
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import com.telsalia.bigpay.widgets.SimpleTextWatcher
import com.telsalia.bigpay.widgets.SpinnerAdapter
import com.telsalia.bigpay.widgets.EmptyFieldRule

import di.ActivityComponent
import views.ViewUtils
import analytics.ButtonLabel
import analytics.FormFieldName
import config.CurrencyConfig
import javax.inject.Inject
import model.ProfileStatus
import profile.ProfileData
import base.BaseActivity
import pv.KeyboardUtils
import utils.ValueFormatter
import pv.ButtonBinder
import toolbar.ToolbarHelper
import presenters.AddressPresenter
import tracking.Navigator
import helpers.DialogHelper
import sv.FlowType

class AddressActivity : BaseActivity(), AddressViewCallbacks, AddressRouter {

    /**
     * Every screen decision goes through this presenter; being lateinit, any access before
     * injectComponent has run throws.
     */
    @Inject
    lateinit var presenter: AddressPresenter

    /**
     * Looked up lazily by the view id the current CurrencyConfig gives for its country field, so
     * it must not be read before setContentView in onCreate.
     */
    private val countryView: HighlightMaterialEditText by lazy {
        findViewById<HighlightMaterialEditText>(CurrencyConfig.current().countryField().viewId())
    }

    /**
     * Shared by the address lines, postcode, city and country views: any edit re-sends the whole
     * form to the presenter through refreshFields.
     */
    private val formChangeWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            refreshFields()
        }
    }

    // A full postcode triggers a lookup; anything else clears city and state.
    private val addressChangeWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // Example: typing the fifth digit of 12345 fires one lookup with "12345"; deleting
            // back to 1234 then clears city and state through hideKeyboard.
            if (s.length == 5) {
                presenter.lookupPostcode(s.toString())
            } else {
                hideKeyboard()
            }
        }
    }

    /**
     * Defaults to 2, the residential-address layout in configureTitle, when the launching intent
     * has no screen_mode extra.
     */
    private val screenMode by lazy { intent.getIntExtra("screen_mode", 2) }
    /**
     * Set to true only by launchForResult; it makes showCityError return the new address as a
     * result instead of showing the confirmation dialog.
     */
    private val skipUpdatedDialog by lazy { intent.getBooleanExtra("skip_address_updated_dialog", false) }
    /**
     * The key must stay identical to the one written by launchForResult and launchWithButton; the
     * value is forwarded to the presenter in onCreate.
     */
    private val skipPrepopulate by lazy { intent.getBooleanExtra("skip_prepoulate_address", false) }

    /**
     * Reads the form the same way as saveAddressOnly and submitAddress, trimming the address lines
     * and city but not the postcode; only the final true flag passed to presenter.saveAddress
     * differs.
     */
    private fun saveAddressAndSend() {
        val address1 = findViewById<HighlightMaterialEditText>(R.id.addressLine1).text.toString().trim()
        val address2 = findViewById<HighlightMaterialEditText>(R.id.addressLine2).text.toString().trim()
        val city = findViewById<HighlightMaterialEditText>(R.id.cityView).text.toString().trim()

        val postcode = findViewById<HighlightMaterialEditText>(R.id.zip).text.toString()
        // The presenter's country argument receives the trimmed city, or "Singapore" when the city
        // is blank; an empty spinner selection gives a state of three spaces.
        val country = city.ifEmpty { "Singapore" }
        val state = findViewById<BaseSpinner>(R.id.stateSpinner).selectedItem?.toString() ?: "   "
        val phone = ValueFormatter.defaultCountry()
        presenter.saveAddress(address1, address2, postcode, country, state, phone, true)
    }

    /**
     * Used by the yesButtonSg and noButton paths, and passes false as the last saveAddress
     * argument.
     */
    private fun saveAddressOnly() {
        val address1 = findViewById<HighlightMaterialEditText>(R.id.addressLine1).text.toString().trim()
        val address2 = findViewById<HighlightMaterialEditText>(R.id.addressLine2).text.toString().trim()
        val city = findViewById<HighlightMaterialEditText>(R.id.cityView).text.toString().trim()

        val postcode = findViewById<HighlightMaterialEditText>(R.id.zip).text.toString()
        val country = city.ifEmpty { "Singapore" }
        val state = findViewById<BaseSpinner>(R.id.stateSpinner).selectedItem?.toString() ?: "   "
        val phone = ValueFormatter.defaultCountry()
        presenter.saveAddress(address1, address2, postcode, country, state, phone, false)
    }

    /**
     * Runs ViewUtils.setupTextInput on the two address lines and the city field; onCreate calls it
     * right after initViews.
     */
    private fun clearFieldErrors() {
        ViewUtils.setupTextInput(findViewById<HighlightMaterialEditText>(R.id.addressLine1))
        ViewUtils.setupTextInput(findViewById<HighlightMaterialEditText>(R.id.addressLine2))
        ViewUtils.setupTextInput(findViewById<HighlightMaterialEditText>(R.id.cityView))
    }

    /**
     * Sets validators, hints and a 30-character limit on both address lines, binds the four
     * buttons, then attaches the watchers once the fields are configured.
     */
    private fun initViews() {
        setFormNames()
        ViewUtils.setVisible(countryView, true)
        findViewById<HighlightMaterialEditText>(R.id.addressLine1).addValidator(EmptyFieldRule(getString(R.string.field_empty)))
        findViewById<HighlightMaterialEditText>(R.id.addressLine1).hint = CurrencyConfig.current().addressLine1Hint()
        findViewById<HighlightMaterialEditText>(R.id.addressLine1).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        findViewById<HighlightMaterialEditText>(R.id.addressLine2).addValidator(EmptyFieldRule(getString(R.string.field_empty)))
        findViewById<HighlightMaterialEditText>(R.id.addressLine2).hint = CurrencyConfig.current().addressLine2Hint()
        findViewById<HighlightMaterialEditText>(R.id.addressLine2).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))

        // No local validation on this path: the tap is logged and the presenter decides what
        // follows.
        ButtonBinder.bindClick(findViewById(R.id.nextButton), ButtonLabel.NEXT) {
            DialogHelper.trackEvent(
                it.context,
                R.string.fire_shipping_address_go_next_screen
            )
            presenter.onNextClicked()
        }
        // yesButtonSg and the yes/no pair are alternatives; setSubmitEnabled shows one or the
        // other.
        ButtonBinder.bindClick(findViewById(R.id.yesButtonSg), ButtonLabel.NEXT) {
            KeyboardUtils.hideKeyboard(currentFocus)
            if (isFormValid2()) {
                saveAddressOnly()
            }
        }
        ButtonBinder.bindClick(findViewById(R.id.yesButton), ButtonLabel.SEND_CARD_TO_HOME_ADDRESS) {
            sendCardToHome(it)
        }
        // The "different shipping address" flag is stored before validation runs, so it is
        // recorded even when the form turns out invalid.
        ButtonBinder.bindClick(findViewById(R.id.noButton), ButtonLabel.SEND_CARD_ELSEWHERE) {
            DialogHelper.trackEventWithParam(
                it.context,
                R.string.fire_resedential_address_go_next_screen,
                "same_shipping_address", false
            )
            Navigator.setSameShippingAddress(this, false)
            KeyboardUtils.hideKeyboard(currentFocus)
            if (isFormValid2()) {
                saveAddressOnly()
            }
        }

        findViewById<HighlightMaterialEditText>(R.id.addressLine1).addTextChangedListener(formChangeWatcher)
        findViewById<HighlightMaterialEditText>(R.id.addressLine2).addTextChangedListener(formChangeWatcher)
        findViewById<HighlightMaterialEditText>(R.id.zip).addTextChangedListener(formChangeWatcher)
        // The zip field carries both watchers: every edit refreshes the presenter, and separately
        // drives the postcode lookup.
        findViewById<HighlightMaterialEditText>(R.id.zip).addTextChangedListener(addressChangeWatcher)
        findViewById<HighlightMaterialEditText>(R.id.cityView).addTextChangedListener(formChangeWatcher)
        countryView.addTextChangedListener(formChangeWatcher)
    }

    /**
     * Unlike the save and submit paths, values are sent untrimmed, and the country view's text is
     * passed as the last argument.
     */
    private fun refreshFields() {
        val city = findViewById<HighlightMaterialEditText>(R.id.cityView).text.toString()
        val address1 = findViewById<HighlightMaterialEditText>(R.id.addressLine1).text.toString()
        val address2 = findViewById<HighlightMaterialEditText>(R.id.addressLine2).text.toString()
        val postcode = findViewById<HighlightMaterialEditText>(R.id.zip).text.toString()
        val countryName = city.ifEmpty { "Singapore" }
        val stateName = findViewById<BaseSpinner>(R.id.stateSpinner).selectedItem?.toString() ?: "   "
        val otp = countryView.text.toString()
        presenter.onFieldsChanged(address1, address2, postcode, countryName, stateName, otp)
    }

    /**
     * A bundle saved under a different screen mode is ignored entirely, e.g. a city saved in mode
     * 2 is not reapplied when the activity is recreated in mode 1.
     */
    private fun restoreSelections(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val savedScreenMode = savedInstanceState[("screen_mode_key")]
            if (savedScreenMode is Int && screenMode == savedScreenMode) {
                if (savedInstanceState.containsKey("selected_city")) {
                    presenter.setSelectedCity(savedInstanceState.getString("selected_city"))
                }
                if (savedInstanceState.containsKey("selected_state_name")) {
                    presenter.setSelectedStateName(savedInstanceState.getString("selected_state_name"))
                }
            }
        }
    }

    private fun setFormNames() {
        findViewById<HighlightMaterialEditText>(R.id.addressLine1).setFormName(FormFieldName.ADDRESS_LINE_ONE)
        findViewById<HighlightMaterialEditText>(R.id.addressLine2).setFormName(FormFieldName.ADDRESS_LINE_TWO)
        findViewById<HighlightMaterialEditText>(R.id.zip).setFormName(FormFieldName.POSTCODE)
        findViewById<HighlightMaterialEditText>(R.id.cityView).setFormName(FormFieldName.CITY)
        findViewById<BaseSpinner>(R.id.stateSpinner).setFormName(FormFieldName.STATE)
    }

    /**
     * Reads the mode back from the presenter, which onCreate has just set. Mode 0 shows the
     * sending-card title with the next button. Modes 1 and 3 take title and button text from
     * extras and start with the button disabled. Mode 2 shows the yes/no residential controls, and
     * any other value leaves the inflated layout as it is.
     */
    private fun configureTitle() {
        val mode = presenter.currentScreenMode()
        val titleText = findViewById<TextView>(R.id.titleText)
        if (mode == 0) {
            titleText.setText(R.string.sign_up_sending_card_address_title)
            findViewById<Button>(R.id.nextButton).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.residentialAddressControls).visibility = View.GONE
        } else if (mode == 1 || mode == 3) {
            titleText.setText(intent.getIntExtra("extra_title_string_resource_id", R.string.title_edit_address))
            findViewById<Button>(R.id.nextButton).apply {
                visibility = View.VISIBLE
                this@AddressActivity.findViewById<LinearLayout>(R.id.residentialAddressControls).visibility = View.GONE
                setText(intent.getIntExtra("extra_button_string_resource_id", R.string.save))
                isEnabled = false
            }
        } else if (mode == 2) {
            titleText.setText(R.string.sign_up_your_address_title)
            findViewById<Button>(R.id.nextButton).visibility = View.GONE
            findViewById<LinearLayout>(R.id.residentialAddressControls).visibility = View.VISIBLE
        }
    }

    /**
     * The max length and the exact-length check use the same configured length, so with a length
     * of 6 the field stops accepting input at 6 characters and anything shorter fails validation.
     */
    private fun setupZipValidation() {
        val zipLength = CurrencyConfig.current().postcode().length()
        ViewUtils.setMaxLength(findViewById<HighlightMaterialEditText>(R.id.zip), zipLength)
        findViewById<HighlightMaterialEditText>(R.id.zip).addValidator(ExactLengthValidator(zipLength, getString(R.string.zip_invalid, zipLength)))
    }

    /**
     * Reached from showSuccess after validation and from a successful OTP result (request 2); it
     * reads the fields like the save methods and ends in presenter.submitAddress.
     */
    private fun submitAddress() {
        val address1 = findViewById<HighlightMaterialEditText>(R.id.addressLine1).text.toString().trim()
        val address2 = findViewById<HighlightMaterialEditText>(R.id.addressLine2).text.toString().trim()
        val city = findViewById<HighlightMaterialEditText>(R.id.cityView).text.toString().trim()

        val postcode = findViewById<HighlightMaterialEditText>(R.id.zip).text.toString()
        val country = city.ifEmpty { "Singapore" }
        val state = findViewById<BaseSpinner>(R.id.stateSpinner).selectedItem?.toString() ?: "   "
        val phone = ValueFormatter.defaultCountry()
        presenter.submitAddress(address1, address2, postcode, country, state, phone)
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Uses the non-short-circuit `and` so that every field's validate runs and can show its own
     * error even after an earlier one fails; the state check is delegated to the presenter with
     * the spinner's selected view.
     */
    private fun isFormValid2(): Boolean {
        return findViewById<HighlightMaterialEditText>(R.id.addressLine1).validate() and
                findViewById<HighlightMaterialEditText>(R.id.addressLine2).validate() and
                findViewById<HighlightMaterialEditText>(R.id.zip).validate() and
                findViewById<HighlightMaterialEditText>(R.id.cityView).validate() and
                presenter.validateState(findViewById<BaseSpinner>(R.id.stateSpinner).selectedView)
    }

    /**
     * Mirrors the no-button path, with the shared-address flag set to true, and saves through
     * saveAddressAndSend.
     */
    private fun sendCardToHome(view: View) {
        DialogHelper.trackEventWithParam(
            view.context,
            R.string.fire_resedential_address_go_next_screen,
            "same_shipping_address", true
        )
        Navigator.setSameShippingAddress(this, true)
        KeyboardUtils.hideKeyboard(currentFocus)
        if (isFormValid2()) {
            saveAddressAndSend()
        }
    }

    override fun openFaq() {
        GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.ADDRESS)
    }

    override fun showProgress(enabled: Boolean) {
        toggleProgress(enabled)
    }

    /**
     * Hands the address back to the caller under the NEW_CHANGED_ADDRESS extra and closes the
     * screen.
     */
    override fun submitAddress(address: CardOrderAddress) {
        val data = Intent().putExtra("NEW_CHANGED_ADDRESS", address)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun openPostcodeSearch() {
        ProofOfAddressActivity.start(this)
    }

    override fun showCitySelector() {
        ReferralCodeActivity.start(this)
    }

    override fun openStatePicker() {
        NameOnCardActivity.start(this)
    }

    override fun openAddressSearch() {
        launchEdit(this)
    }

    override fun openCountryPicker() {
        // Request code 2 is matched in onActivityResult, where RESULT_OK continues with
        // submitAddress.
        OtpVerificationActivity.startForResult(this, 2, false)
    }

    override fun closeAddressScreen() {
        // Request code 1 is matched in onActivityResult, where RESULT_OK leads to
        // presenter.onPasscodeConfirmed.
        PasscodeActivity.startPassConfirmation(this, 1)
    }

    /**
     * Validates again (hiding the keyboard through isFormValid) before submitting, so this
     * callback submits only a form that currently passes every check.
     */
    override fun showSuccess() {
        if (isFormValid()) {
            submitAddress()
        }
    }

    /**
     * Writes the given city into the city field; the attached formChangeWatcher then re-sends the
     * form to the presenter.
     */
    override fun showPostcodeError(city: String) {
        findViewById<HighlightMaterialEditText>(R.id.cityView).setText(city)
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Both buttons follow the flag directly: true enables them and false disables them.
        findViewById<Button>(R.id.nextButton).isEnabled = refreshing
        findViewById<Button>(R.id.yesButton).isEnabled = refreshing
    }

    @SuppressLint("SetTextI18n")
    override fun showAddressError(country: String) {
        // Upper-cases only the first character and lower-cases the rest, so "MALAYSIA" becomes
        // "Malaysia"; the text is then shown in a grey colour.
        countryView.setText(country[0] + country.lowercase().substring(1, country.length))
        countryView.setMetTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56))
    }

    /**
     * true shows the yes and no pair and hides yesButtonSg; false does the reverse.
     */
    override fun setSubmitEnabled(show: Boolean) {
        ViewUtils.setVisible(findViewById(R.id.yesButtonSg), !show)
        ViewUtils.setVisible(findViewById(R.id.yesButton), show)
        ViewUtils.setVisible(findViewById(R.id.noButton), show)
    }

    /**
     * With skipUpdatedDialog the new address string returns at once under NEW_CHANGED_ADDRESS.
     * Otherwise the user must acknowledge a non-cancellable dialog, and the result it sets carries
     * no data.
     */
    override fun showCityError(newAddress: String) {
        if (skipUpdatedDialog) {
            val bundle = Bundle()
            bundle.putString("NEW_CHANGED_ADDRESS", newAddress)
            setResult(
                Activity.RESULT_OK,
                Intent().putExtras(bundle)
            )
            finish()
        } else {
            AlertDialog.Builder(this).setMessage(R.string.message_user_profile_updated)
                .setPositiveButton(R.string.ok) { _, _ ->
                    setResult(Activity.RESULT_OK)
                    finish()
                }.setCancelable(false).create().show()
        }
    }

    override fun getScreenName(): String {
        return "Acme Card Order Info"
    }

    /**
     * Clears the city and resets the spinner to position 0, the prompt row that showSuggestions
     * inserts.
     */
    override fun hideKeyboard() {
        findViewById<HighlightMaterialEditText>(R.id.cityView).setText(null)
        findViewById<BaseSpinner>(R.id.stateSpinner).setSelection(0)
    }

    /**
     * Shows or hides the city field; when shown, it also gets an empty-city rule, so isFormValid2
     * rejects a blank city.
     */
    override fun setLoading(loading: Boolean) {
        ViewUtils.setVisible(findViewById(R.id.cityView), loading)
        if (loading) {
            findViewById<HighlightMaterialEditText>(R.id.cityView).addValidator(
                EmptyFieldRule(
                    getString(R.string.error_city_empty)
                )
            )
        }
    }

    /**
     * Tints the hint of the spinner's selected row pink only when that row is a TextView; other
     * view types are left untouched.
     */
    override fun clearFields() {
        val spinnerView = findViewById<BaseSpinner>(R.id.stateSpinner).selectedView

        (spinnerView as? TextView)?.let {
            it.setHintTextColor(ContextCompat.getColor(this, R.color.warm_pink_F35369))
        }
    }

    /**
     * Nothing is filled for the USER_FILLED_NAME and PENDING statuses. Flow 2 copies the home
     * fields and the raw home country, flow 1 copies the other address fields with a formatted
     * country code, and any other flow fills nothing. formChangeWatcher stays attached, so each
     * setText still refreshes the presenter.
     */
    override fun showAddressItem(profileData: ProfileData, selectedFlow: Int) {

        if (profileData.status == ProfileStatus.USER_FILLED_NAME || profileData.status == ProfileStatus.PENDING) {
            return
        }

        // The postcode lookup must not fire while the saved address is filled in.
        findViewById<HighlightMaterialEditText>(R.id.zip).removeTextChangedListener(addressChangeWatcher)
        when (selectedFlow) {
            2 -> {
                findViewById<HighlightMaterialEditText>(R.id.cityView).setText(profileData.homeCity)
                findViewById<HighlightMaterialEditText>(R.id.addressLine1).setText(profileData.homeAddressLine1)
                findViewById<HighlightMaterialEditText>(R.id.addressLine2).setText(profileData.homeAddressLine2)
                findViewById<HighlightMaterialEditText>(R.id.zip).setText(profileData.homePostcode)
                countryView.setText(profileData.homeCountry)
            }
            1 -> {
                findViewById<HighlightMaterialEditText>(R.id.cityView).setText(profileData.city)
                findViewById<HighlightMaterialEditText>(R.id.addressLine1).setText(profileData.addressLine1)
                findViewById<HighlightMaterialEditText>(R.id.addressLine2).setText(profileData.addressLine2)
                findViewById<HighlightMaterialEditText>(R.id.zip).setText(profileData.postcode)
                countryView.setText(ValueFormatter.formatCountry(profileData.countryCode))
            }
        }
        // Reattached after filling, so later edits the user makes to the postcode trigger lookups
        // again.
        findViewById<HighlightMaterialEditText>(R.id.zip).addTextChangedListener(addressChangeWatcher)
    }

    override fun showEmptyState() {
        Toast.makeText(this, R.string.error_not_2xx_or_3xx, Toast.LENGTH_LONG).show()
    }

    /**
     * The presenter is resumed and reattached before the result is dispatched; request codes other
     * than 1 and 2 only do this resume and attach.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.resume(this)
        presenter.attachView(this)
        when (requestCode) {
            1 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    presenter.onPasscodeConfirmed()
                }
            }
            2 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    submitAddress()
                }
                Activity.RESULT_CANCELED -> {
                    // A cancel counts as an OTP failure only when the returned intent has
                    // bp.otptoken_check_failed set to true; any other cancel is ignored.
                    if (data != null && data.getBooleanExtra("bp.otptoken_check_failed", false)) {
                        presenter.onOtpCheckFailed()
                    }
                }
            }
        }
    }

    override fun showDialog() {
        Navigator.openFlow(this, FlowType.SHIPPING_ADDRESS)
    }

    /**
     * The layout must be set before initViews and the lazy countryView look up views, and the
     * screen mode reaches the presenter before configureTitle reads it back; the view is attached
     * to the presenter last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_address)
        ToolbarHelper.setupToolbar(this, getString(R.string.your_address))
        initViews()
        clearFieldErrors()
        setupZipValidation()
        restoreSelections(savedInstanceState)
        if (intent != null) {
            presenter.setScreenMode(screenMode)
            presenter.setSkipPrepopulate(skipPrepopulate)
        }
        configureTitle()
        setHelpEnabled(true)
        presenter.attachView(this)
    }

    /**
     * A prompt row is inserted at position 0, so presenter indexes shift by one: selectedIndex 2
     * selects spinner position 3, and a negative index leaves the selection unchanged.
     */
    override fun showSuggestions(states: List<String?>, selectedIndex: Int) {
        val stateList = ArrayList(states)
        stateList.add(0, getString(R.string.select_your_state))
        val adapter = SpinnerAdapter(
            this,
            R.layout.spinner_item,
            stateList
        ).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }
        findViewById<BaseSpinner>(R.id.stateSpinner).adapter = adapter
        if (selectedIndex >= 0) {
            findViewById<BaseSpinner>(R.id.stateSpinner).setSelection(selectedIndex + 1)
        }
    }

    /**
     * The selection listener, which refreshes the presenter on every pick, is installed only when
     * editable is true; passing false hides the views but keeps any listener already set.
     */
    override fun setEditable(editable: Boolean) {
        ViewUtils.setVisible(findViewById(R.id.stateTitle), editable)
        ViewUtils.setVisible(findViewById<BaseSpinner>(R.id.stateSpinner), editable)
        if (editable) {
            findViewById<BaseSpinner>(R.id.stateSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                }

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    refreshFields()
                }
            }
        }
    }

    /**
     * The presenter is paused before super.onPause here and resumed after super.onResume below.
     */
    override fun onPause() {
        presenter.pause(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the keyboard first, then runs the full field and state validation.
     */
    override fun isFormValid(): Boolean {
        KeyboardUtils.hideKeyboard(currentFocus)
        return isFormValid2()
    }

    /**
     * The mode is always stored so that restoreSelections can reject a mismatched bundle. The city
     * is saved only while its field is visible, and the state whenever the spinner has a
     * selection, including the prompt row at position 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("screen_mode_key", screenMode)
        if (ViewUtils.isVisible(findViewById<HighlightMaterialEditText>(R.id.cityView))) {
            outState.putString(
                "selected_city",
                findViewById<HighlightMaterialEditText>(R.id.cityView).text.toString()
            )
        }
        val stateSpinner: BaseSpinner = findViewById(R.id.stateSpinner)
        if (stateSpinner.selectedItemPosition > -1 && stateSpinner.selectedItem != null) {
            outState.putString("selected_state_name", stateSpinner.selectedItem.toString())
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Each launcher fixes the screen mode: launchEdit 0, launchWithTitle and launchForResult 1,
     * launchNew 2, launchWithButton 3.
     */
    companion object AddressLauncher {
        fun launchWithTitle(context: Activity, title: Int) {
            val intent = Intent(context, AddressActivity::class.java)
            intent.putExtra("screen_mode", 1)
            intent.putExtra("extra_title_string_resource_id", title)
            context.startActivity(intent)
        }

        /**
         * This is the only launcher that sets skip_address_updated_dialog, so its caller receives
         * the address result without the dialog.
         */
        fun launchForResult(context: Activity, buttonText: Int, title: Int, requestCode: Int) {
            val intent = Intent(context, AddressActivity::class.java)
            intent.putExtra("screen_mode", 1)
            intent.putExtra("extra_title_string_resource_id", buttonText)
            intent.putExtra("extra_button_string_resource_id", title)
            intent.putExtra("skip_address_updated_dialog", true)
            intent.putExtra("skip_prepoulate_address", true)
            context.startActivityForResult(intent, requestCode)
        }

        fun launchNew(context: Context) {
            val intent = Intent(context, AddressActivity::class.java)
            intent.putExtra("screen_mode", 2)
            context.startActivity(intent)
        }

        fun launchEdit(context: Activity) {
            val intent = Intent(context, AddressActivity::class.java)
            intent.putExtra("screen_mode", 0)
            context.startActivity(intent)
        }

        /**
         * Like launchForResult, but in mode 3 and without skipping the updated-address dialog.
         */
        fun launchWithButton(context: Activity, buttonText: Int, title: Int, requestCode: Int) {
            val intent = Intent(context, AddressActivity::class.java)
            intent.putExtra("screen_mode", 3)
            intent.putExtra("extra_title_string_resource_id", buttonText)
            intent.putExtra("extra_button_string_resource_id", title)
            intent.putExtra("skip_prepoulate_address", true)
            context.startActivityForResult(intent, requestCode)
        }
    }
}

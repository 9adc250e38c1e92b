/*
 * Runs a sign-up form screen that collects personal details and acts as the view and router for an
 * injected UserInfoPresenter. The activity passes itself to the presenter on each lifecycle step.
 * The presenter then calls back into the overridden methods to fill the three spinners, switch
 * between the NRIC field and the passport pair, prefill from a ProfileData, and run
 * ProfileFieldsValidator checks against the current field values. Pickers for date of birth,
 * gender, nationality and passport expiry write into text fields, while the birth and expiry dates
 * are also held here for validation. Continue age-checks the birth date before the presenter
 * proceeds, and getProfileData turns the form into an UpdateUserProfileData.
 */
package com.telsalia.bigpay.ui.login.dataconfirmation

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.request.UpdateUserProfileData
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import com.telsalia.bigpay.ui.estart.EStartInfoPopUpActivity
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.signup.location.SelectCountryActivity
import com.telsalia.bigpay.widgets.BaseSpinner
import com.telsalia.bigpay.widgets.DatePickerHelper
import com.telsalia.bigpay.widgets.DobDatePickerDialog
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import com.telsalia.bigpay.widgets.SpinnerAdapter
import analytics.ButtonLabel
import config.CurrencyConfig
import analytics.FormFieldName
import di.ActivityComponent
import views.ViewUtils
import java.lang.reflect.InvocationTargetException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import profile.ProfileData
import model.ProfileStatus
import toolbar.ToolbarHelper
import helpers.DialogHelper
import tracking.Navigator
import userinfo.ReferralInfoDialog
import userinfo.UserInfoPresenter
import pv.ButtonBinder
import utils.DateFormatter
import pv.KeyboardUtils
import util.ValueFormatter
import validation.ProfileFieldsValidator
import validation.ProfileFieldsValidator.ProfileField

class AboutYouActivity : BaseActivity(), UserInfoRouter, UserInfoViewCallbacks, ProfileFieldsValidator.Listener {

    /**
     * A getter, not a stored value, so CurrencyConfig.current() is read again on every access and
     * field labels follow whatever configuration is current at that moment.
     */
    private val userInfoStrings get() = CurrencyConfig.current()

    /**
     * Filled by injectComponent through component.inject(this); it must be set before onCreate
     * restores state into it and before any lifecycle forwarding.
     */
    @Inject
    lateinit var presenter: UserInfoPresenter

    /**
     * Birth date in epoch millis, 0 until a picker choice, a restored bundle value or a prefilled
     * profile sets it; the date-of-birth and NRIC validators read this rather than the dobEdit
     * text.
     */
    private var dateOfBirthMillis: Long = 0

    /**
     * Set only by setExpiryDate from the passport picker; while null, expiryDate falls back to
     * parsing the passportExpireEdit text.
     */
    private var expiryCalendar: Calendar? = null

    /**
     * Closes the soft keyboard only when some view holds focus, since the window token comes from
     * that focused view; with no focus it does nothing.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before initViews, which looks every field up by id.
        setContentView(R.layout.activity_user_info)
        ToolbarHelper.setup(this)

        // Views are wired before the saved bundle is read, so restored values can be pushed into
        // the presenter on a fully built screen.
        initViews()

        // Each key is checked separately because onSaveInstanceState writes the spinner and
        // referral entries only conditionally; only dateOfBirthMillis is always saved.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_DATE_OF_BIRTH)) {
                dateOfBirthMillis = savedInstanceState.getLong(EXTRA_DATE_OF_BIRTH)
            }

            if (savedInstanceState.containsKey(EXTRA_SELECTED_OCCUPATION)) {
                // Restored indexes are list indexes with the placeholder already removed (spinner
                // position minus one), so -1 means nothing was chosen.
                presenter.setSelectedOccupation(savedInstanceState.getInt(EXTRA_SELECTED_OCCUPATION))
            }

            if (savedInstanceState.containsKey(EXTRA_SELECTED_INDUSTRY)) {
                presenter.setSelectedIndustry(savedInstanceState.getInt(EXTRA_SELECTED_INDUSTRY))
            }

            if (savedInstanceState.containsKey(EXTRA_REFERRAL_CODE)) {
                // Handed to the presenter here, before onStart gives it this view, so it can later
                // be written back into the referralCode field.
                presenter.setReferralCode(
                    savedInstanceState.getString(EXTRA_REFERRAL_CODE, "").trim()
                )
            }
        }
    }

    private fun initViews() {
        setFormNames()
        setHelpEnabled(true)

        // Hint and floating label for the ID field come from the current configuration, so the
        // same nricNumberEdit can be labelled for different document kinds.
        findViewById<HighlightMaterialEditText>(R.id.fullNameEdit).hint = userInfoStrings.fullNameHint()
        findViewById<HighlightMaterialEditText>(R.id.nricNumberEdit).hint = userInfoStrings.idDocument().hint()
        findViewById<HighlightMaterialEditText>(R.id.nricNumberEdit).setFloatingLabelText(
            getString(userInfoStrings.idDocument().label())
        )
        // Date of birth, gender, nationality and expiry fields open pickers on click rather than
        // taking typed input; each picker writes its result back into the field.
        ButtonBinder.bindClick(findViewById<HighlightMaterialEditText>(R.id.dobEdit)) {
            showDobPicker()
        }
        ButtonBinder.bindClick(findViewById<HighlightMaterialEditText>(R.id.genderEdit)) {
            showGenderPicker()
        }
        ButtonBinder.bindClick(findViewById<HighlightMaterialEditText>(R.id.nationalityEdit)) {
            SelectCountryActivity.launchForSignUp(this, REQUEST_CODE_COUNTRY_PICKER)
            // Nationality comes back through onActivityResult under REQUEST_CODE_COUNTRY_PICKER,
            // not through a listener here.
            formAnalytics().onFieldClicked(FormFieldName.NATIONALITY)
        }
        ButtonBinder.bindClick(findViewById<AppCompatImageView>(R.id.referral_info)) {
            showReferralInfo()
        }
        ButtonBinder.bindClick(findViewById<Button>(R.id.continueButton), ButtonLabel.NEXT) {
            checkAgeAndProceed()
        }
        findViewById<HighlightMaterialEditText>(R.id.passportNumberEdit).apply {
            // Appends to the existing filters rather than replacing them, so any filters already
            // set on the field keep working while letters are forced to upper case.
            filters = filters.plus(InputFilter.AllCaps())
        }
        ButtonBinder.bindClick(findViewById<HighlightMaterialEditText>(R.id.passportExpireEdit)) {
            showPassportExpiryPicker()
        }
        ButtonBinder.bindClick(findViewById<TextView>(R.id.referral_tc)) {
            // Opens the referral terms page; the path string is lower-cased with the device's
            // default locale before it is passed on.
            TcDetailsActivity.launchForSignUp(
                this,
                TcDetailsData.withTCPath(
                    getString(R.string.tc_referral),
                    getString(R.string.tc_referral_path).lowercase(Locale.getDefault())
                )
            )
        }
    }

    /**
     * Tags each field and spinner with its analytics FormFieldName so the widgets can report
     * interactions by field name.
     */
    private fun setFormNames() {
        findViewById<HighlightMaterialEditText>(R.id.fullNameEdit).setFormName(FormFieldName.NAME)
        findViewById<HighlightMaterialEditText>(R.id.emailEdit).setFormName(FormFieldName.EMAIL)
        findViewById<HighlightMaterialEditText>(R.id.aliasEdit).setFormName(FormFieldName.ALIAS)
        findViewById<HighlightMaterialEditText>(R.id.nricNumberEdit).setFormName(FormFieldName.NRIC)
        findViewById<HighlightMaterialEditText>(R.id.passportNumberEdit).setFormName(FormFieldName.PASSPORT_NUMBER)
        findViewById<HighlightMaterialEditText>(R.id.passportExpireEdit).setFormName(FormFieldName.EXPIRY_DATE)
        findViewById<BaseSpinner>(R.id.occupationSpinner).setFormName(FormFieldName.OCCUPATION)
        findViewById<BaseSpinner>(R.id.industrySpinner).setFormName(FormFieldName.INDUSTRY)
        findViewById<BaseSpinner>(R.id.purposeOfAccountSpinner).setFormName(FormFieldName.PURPOSE_OF_ACCOUNT)
        findViewById<HighlightMaterialEditText>(R.id.referralCode).setFormName(FormFieldName.REFERRAL_CODE)
    }

    /**
     * Implements the callback by showing or hiding the alias field; no progress indicator is
     * involved here.
     */
    override fun setProgressVisible(visible: Boolean) {
        ViewUtils.setVisible(findViewById<HighlightMaterialEditText>(R.id.aliasEdit), visible)
    }

    /**
     * onStart/onStop and onResume/onPause are forwarded in matching pairs after the super call, so
     * the presenter attaches to and detaches from this view along with the activity's lifecycle.
     */
    override fun onStart() {
        super.onStart()

        presenter.onStart(this)
    }

    override fun onStop() {
        super.onStop()

        presenter.onStop(this)
    }

    /**
     * Uses the non-short-circuiting and, so all three validators always run and every empty
     * spinner gets its warning colour at once, not only the first. For example, empty occupation
     * and industry both turn pink.
     */
    override fun isFormValid() = validateOccupation() and validateIndustry() and validatePurposeOfAccount()

    /**
     * Implements the reset callback by starting EStartInfoPopUpActivity; no field on this screen
     * is cleared.
     */
    override fun resetForm() {
        EStartInfoPopUpActivity.start(this)
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume(this)
    }

    override fun onPause() {
        super.onPause()

        presenter.onPause(this)
    }

    private fun showDobPicker() {
        // The current dobEdit text is passed as the picker's starting value; the callback stores
        // the raw millis first, then tells the presenter, then shows the formatted display date.
        DatePickerHelper.showDatePicker(
            this,
            findViewById<HighlightMaterialEditText>(R.id.dobEdit).text.toString(),
            { millis: Long ->
                this.dateOfBirthMillis = millis
                presenter.onDateOfBirthChanged()
                findViewById<HighlightMaterialEditText>(R.id.dobEdit).setText(DateFormatter.formatDisplayDate(millis))
            }
        )
        formAnalytics().onFieldClicked(FormFieldName.DATE_OF_BIRTH)
    }

    private fun showGenderPicker() {
        // Labels are built in the enum's declaration order, so the dialog index which maps
        // straight onto genderValues; getProfileData later maps the chosen label back with
        // Gender.fromTitle.
        val genderValues = ProfileData.Gender.values()
        val genderStrings = arrayOfNulls<CharSequence>(genderValues.size)

        for (i in genderValues.indices) {
            genderStrings[i] = getString(genderValues[i].titleRes())
        }

        AlertDialog.Builder(this).setItems(genderStrings) { _, which ->
            findViewById<HighlightMaterialEditText>(R.id.genderEdit).setText(genderStrings[which])
        }.show()
        formAnalytics().onFieldClicked(FormFieldName.GENDER)
    }

    private fun showPassportExpiryPicker() {
        // Calendar.getInstance() keeps the current time of day, and the indexed set call sets
        // year, zero-based month and day together.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val date = Calendar.getInstance()
            date[year, monthOfYear] = dayOfMonth
            setExpiryDate(date)
        }

        // Add five years to today
        val calendar = Calendar.getInstance()
        // Only the year is shifted. If today is day D of month M in year Y, the picker opens on D,
        // M, Y+5.
        val year = calendar[Calendar.YEAR] + 5
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        try {
            val picker = DobDatePickerDialog(
                this,
                dateSetListener,
                year, month, day
            )
            // The calendar itself is never moved forward, so the earliest selectable date is now,
            // not five years ahead.
            picker.datePicker.minDate = calendar.timeInMillis
            picker.show()
        } catch (e: ClassNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        } catch (e: IllegalAccessException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        } catch (e: NoSuchMethodException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        } catch (e: InvocationTargetException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        } catch (e: InstantiationException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        }
    }

    /**
     * Prefers the date picked in this session; otherwise it parses the field text as dd-MMM-yyyy,
     * for example text set by showPassportExpiry or a prefilled profile.
     */
    private val expiryDate: Date
        get() = expiryCalendar?.time ?: DateFormatter.parse(
            findViewById<HighlightMaterialEditText>(R.id.passportExpireEdit).text.toString(),
            "dd-MMM-yyyy"
        )

    /**
     * Updates the visible text and the stored calendar before notifying the presenter, so any
     * validation it triggers sees the new date through expiryDate.
     */
    private fun setExpiryDate(expiryDate: Calendar) {
        val dateString = DateFormatter.formatExpiryDate(expiryDate.time)
        findViewById<HighlightMaterialEditText>(R.id.passportExpireEdit).setText(dateString)
        this.expiryCalendar = expiryDate

        presenter.onPassportExpiryChanged()
    }

    private fun showReferralInfo() {
        ReferralInfoDialog.show(this)
    }

    override fun getScreenName(): String {
        return "About You"
    }

    /**
     * Shows the NRIC field and hides both passport fields; showNextStep does the exact reverse, so
     * only one document type is visible at a time.
     */
    override fun dismissDialog() {
        findViewById<HighlightMaterialEditText>(R.id.nricNumberEdit).visibility = View.VISIBLE
        findViewById<HighlightMaterialEditText>(R.id.passportNumberEdit).visibility = View.GONE
        findViewById<HighlightMaterialEditText>(R.id.passportExpireEdit).visibility = View.GONE
    }

    override fun showNextStep() {
        findViewById<HighlightMaterialEditText>(R.id.nricNumberEdit).visibility = View.GONE
        findViewById<HighlightMaterialEditText>(R.id.passportNumberEdit).visibility = View.VISIBLE
        findViewById<HighlightMaterialEditText>(R.id.passportExpireEdit).visibility = View.VISIBLE
    }

    /**
     * Sets the error and moves focus to the field. Only the five text-field kinds are handled; the
     * spinner kinds (occupation, industry, purpose of account) throw IllegalArgumentException.
     */
    override fun showFieldError(profileField: ProfileField, stringId: Int) {
        when (profileField) {
            ProfileField.EMAIL -> {
                findViewById<HighlightMaterialEditText>(R.id.emailEdit).error = getString(stringId)
                findViewById<HighlightMaterialEditText>(R.id.emailEdit).requestFocus()
            }

            ProfileField.FULL_NAME -> {
                findViewById<HighlightMaterialEditText>(R.id.fullNameEdit).error = getString(stringId)
                findViewById<HighlightMaterialEditText>(R.id.fullNameEdit).requestFocus()
            }

            ProfileField.DOB -> {
                findViewById<HighlightMaterialEditText>(R.id.dobEdit).error = getString(stringId)
                findViewById<HighlightMaterialEditText>(R.id.dobEdit).requestFocus()
            }

            ProfileField.GENDER -> {
                findViewById<HighlightMaterialEditText>(R.id.genderEdit).error = getString(stringId)
                findViewById<HighlightMaterialEditText>(R.id.genderEdit).requestFocus()
            }

            ProfileField.NATIONALITY -> {
                findViewById<HighlightMaterialEditText>(R.id.nationalityEdit).error = getString(stringId)
                findViewById<HighlightMaterialEditText>(R.id.nationalityEdit).requestFocus()
            }

            else -> throw IllegalArgumentException("Invalid profileField type: $profileField")
        }
    }

    /**
     * The two document checks are separate, so the presenter can ask for whichever document is
     * currently shown.
     */
    override fun isNricValid(): Boolean {
        return findViewById<HighlightMaterialEditText>(R.id.nricNumberEdit).isValid()
    }

    override fun isPassportValid(): Boolean {
        // Both passport number and expiry must report valid; the && stops after a failing number
        // without checking expiry.
        return findViewById<HighlightMaterialEditText>(R.id.passportNumberEdit).isValid() && findViewById<HighlightMaterialEditText>(
            R.id.passportExpireEdit
        ).isValid()
    }

    /**
     * Only email and full name are trimmed. The spinner cases return the selected item's text,
     * which is the select placeholder when nothing has been chosen.
     */
    override fun getProfileFieldValue(profileField: ProfileField): String {
        return when (profileField) {
            ProfileField.EMAIL ->
                findViewById<HighlightMaterialEditText>(R.id.emailEdit).text.toString().trim()

            ProfileField.FULL_NAME ->
                findViewById<HighlightMaterialEditText>(R.id.fullNameEdit).text.toString().trim()

            ProfileField.DOB -> findViewById<HighlightMaterialEditText>(R.id.dobEdit).text.toString()
            ProfileField.GENDER -> findViewById<HighlightMaterialEditText>(R.id.genderEdit).text.toString()
            ProfileField.NATIONALITY -> findViewById<HighlightMaterialEditText>(R.id.nationalityEdit).text.toString()
            ProfileField.OCCUPATION -> findViewById<BaseSpinner>(R.id.occupationSpinner).selectedItem.toString()

            ProfileField.INDUSTRY -> findViewById<BaseSpinner>(R.id.industrySpinner).selectedItem.toString()

            ProfileField.PURPOSE_OF_ACCOUNT -> findViewById<BaseSpinner>(R.id.purposeOfAccountSpinner).selectedItem.toString()
        }
    }

    /**
     * Reads every value from the views at call time. Optional fields become null rather than empty
     * strings, and the NRIC value and the passport pair are mutually exclusive, depending on
     * presenter.isNricRequired().
     */
    override fun getProfileData(): UpdateUserProfileData {
        @Suppress("USELESS_CAST")
        val alias: String? = if (
            findViewById<HighlightMaterialEditText>(R.id.aliasEdit).text.toString().trim().isBlank()
        ) {
            // A blank alias is sent as null; any other value is trimmed.
            null
        } else {
            findViewById<HighlightMaterialEditText>(R.id.aliasEdit).text.toString().trim()
        }
        @Suppress("USELESS_CAST")
        val email: String? = findViewById<HighlightMaterialEditText>(R.id.emailEdit).text.toString().trim().lowercase(
            Locale.getDefault()
        )
        @Suppress("USELESS_CAST")
        val fullName: String? = findViewById<HighlightMaterialEditText>(R.id.fullNameEdit).text.toString().trim()
        @Suppress("USELESS_CAST")
        val occupation: String? = presenter.getOccupationCode(getProfileFieldValue(ProfileField.OCCUPATION))
        @Suppress("USELESS_CAST")
        val industry: String? = presenter.getIndustryCode(getProfileFieldValue(ProfileField.INDUSTRY))

        @Suppress("USELESS_CAST")
        val purposeOfAccount = if (findViewById<BaseSpinner>(R.id.purposeOfAccountSpinner).visibility == View.VISIBLE) {
            presenter.getPurposeOfAccountCode(getProfileFieldValue(ProfileField.PURPOSE_OF_ACCOUNT))
        } else {
            null
        }

        @Suppress("USELESS_CAST")
        val sex: String? = ProfileData.Gender.fromTitle(
            this,
            findViewById<HighlightMaterialEditText>(R.id.genderEdit).text.toString()
        ).code()

        @Suppress("USELESS_CAST")
        val nationality: String? = ValueFormatter.toCountryCode(findViewById<HighlightMaterialEditText>(R.id.nationalityEdit).text.toString())

        @Suppress("USELESS_CAST")
        val referralCode: String? = if (TextUtils.isEmpty(
                findViewById<HighlightMaterialEditText>(R.id.referralCode).text.toString().trim()
            )
        ) {
            null
        } else {
            findViewById<HighlightMaterialEditText>(R.id.referralCode).text.toString().trim()
                .uppercase(Locale.ROOT)
        }

        @Suppress("USELESS_CAST")
        val dateOfBirth: String? = DateFormatter
            .formatApiDate(
                DateFormatter.parseDisplayDate(
                    findViewById<HighlightMaterialEditText>(R.id.dobEdit).text.toString()
                )
            )

        @Suppress("USELESS_CAST")
        val nric: String? = if (presenter.isNricRequired()) {
            findViewById<HighlightMaterialEditText>(R.id.nricNumberEdit).text.toString().trim()
        } else {
            null
        }
        @Suppress("USELESS_CAST")
        val passport: String? = if (presenter.isNricRequired()) {
            null
        } else {
            findViewById<HighlightMaterialEditText>(R.id.passportNumberEdit).text.toString().trim()
        }
        @Suppress("USELESS_CAST")
        val passportExpiryDate: String? = if (!presenter.isNricRequired()) {
            // Uses expiryDate, so a date picked this session wins over the text in the field.
            DateFormatter.formatApiDate(expiryDate)
        } else {
            null
        }

        // Arguments are positional, so this order must match UpdateUserProfileData's constructor
        // parameter order.
        return UpdateUserProfileData(
            email,
            fullName,
            alias,
            occupation,
            industry,
            purposeOfAccount,
            sex,
            nationality,
            referralCode,
            dateOfBirth,
            nric,
            passport,
            passportExpiryDate
        )
    }

    /**
     * Despite the callback name, this only fills the referral code field with the trimmed code; an
     * empty code leaves the field untouched.
     */
    override fun showNameError(code: String) {
        if (!TextUtils.isEmpty(code)) {
            findViewById<HighlightMaterialEditText>(R.id.referralCode).setText(code.trim())
        }
    }

    /**
     * These two callbacks only prefill the NRIC field and the passport number field with the given
     * values.
     */
    override fun showAddressError(nric: String) {
        findViewById<HighlightMaterialEditText>(R.id.nricNumberEdit).setText(nric)
    }

    override fun showPhoneError(passportNumber: String) {
        findViewById<HighlightMaterialEditText>(R.id.passportNumberEdit).setText(passportNumber)
    }

    override fun clearErrors() {
        // Shows the generic error_not_2xx_or_3xx message anchored to the continue button through
        // KeyboardUtils.showError.
        KeyboardUtils.showError(
            findViewById<Button>(R.id.continueButton),
            getString(R.string.error_not_2xx_or_3xx)
        )
    }

    /**
     * Shows or hides the purpose-of-account label and spinner together; hiding them also removes
     * the field from validation and from getProfileData.
     */
    override fun setFieldsEnabled(enabled: Boolean) {
        ViewUtils.setVisible(findViewById<TextView>(R.id.purposeOfAccountLabel), enabled)
        ViewUtils.setVisible(findViewById<BaseSpinner>(R.id.purposeOfAccountSpinner), enabled)
    }

    override fun openIntro() {
        IntroActivity.start(this)
    }

    override fun openGotQuestion() {
        GotQuestionActivity.start(this)
    }

    override fun openAddress() {
        AddressActivity.launchNew(this)
    }

    /**
     * Swaps the content holder for the progress bar, and hides the continue button while loading
     * so it cannot be tapped again.
     */
    override fun showLoading(visible: Boolean) {
        if (visible) {
            KeyboardUtils.showProgress(
                findViewById<ProgressBar>(R.id.progress),
                findViewById<RelativeLayout>(R.id.contentHolder)
            )
        } else {
            KeyboardUtils.hideProgress(
                findViewById<ProgressBar>(R.id.progress),
                findViewById<RelativeLayout>(R.id.contentHolder)
            )
        }

        findViewById<Button>(R.id.continueButton).visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun showDocumentSelection(data: ProfileData) {
        // Prefills only when the profile status is not PENDING; a pending profile leaves the form
        // as it is.
        if (data.status() != ProfileStatus.PENDING) {
            findViewById<HighlightMaterialEditText>(R.id.emailEdit).setText(data.email())
            findViewById<HighlightMaterialEditText>(R.id.fullNameEdit).setText(data.fullName())
            findViewById<HighlightMaterialEditText>(R.id.aliasEdit).setText(data.alias())

            // -1 marks a missing birth date. Gender is applied only inside this branch, so a
            // profile without a birth date leaves the gender field empty.
            if (data.dateOfBirth() != -1L) {
                // Kept in sync with the displayed date so the birth-date and NRIC validators see
                // the prefilled value.
                dateOfBirthMillis = data.dateOfBirth()

                findViewById<HighlightMaterialEditText>(R.id.dobEdit).setText(DateFormatter.formatDisplayDate(data.dateOfBirth()))

                val gender = data.gender()
                if (gender != null) {
                    findViewById<HighlightMaterialEditText>(R.id.genderEdit).setText(getString(gender.titleRes()))
                }
            }

            // Text fields are filled first; the presenter then applies the remaining values and
            // the spinner selections from the same data.
            presenter.applyProfileData(data)
            presenter.applyProfileSelections(data)
        }
    }

    // A "select" placeholder is put in front, so list positions are shifted by one
    override fun showPicker(occupations: List<String>, selectedOptionIndex: Int) {
        // Copied into a new list so inserting the placeholder does not change the presenter's
        // list.
        val mList: MutableList<String> = occupations.toMutableList()
        mList.add(0, getString(R.string.select))
        val adapter: ArrayAdapter<String> = SpinnerAdapter(this, R.layout.spinner_item, mList)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        findViewById<BaseSpinner>(R.id.occupationSpinner).adapter = adapter
        // A negative index means no choice, which leaves the spinner on the placeholder at
        // position 0.
        if (selectedOptionIndex >= 0) {
            findViewById<BaseSpinner>(R.id.occupationSpinner).setSelection(selectedOptionIndex + 1)
        }
    }

    /**
     * Same layout as showPicker: a placeholder at position 0 and a +1 shift, so index 2 selects
     * spinner position 3.
     */
    override fun showChoices(industries: List<String>, selectedOptionIndex: Int) {
        val mList: MutableList<String> = industries.toMutableList()
        mList.add(0, getString(R.string.select))
        val adapter: ArrayAdapter<String> = SpinnerAdapter(this, R.layout.spinner_item, mList)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        findViewById<BaseSpinner>(R.id.industrySpinner).adapter = adapter
        if (selectedOptionIndex >= 0) {
            findViewById<BaseSpinner>(R.id.industrySpinner).setSelection(selectedOptionIndex + 1)
        }
    }

    /**
     * Same layout again for purpose of account, whose spinner may be hidden by setFieldsEnabled.
     */
    override fun showListPicker(purposes: List<String>, selectedOptionIndex: Int) {
        val mList: MutableList<String> = purposes.toMutableList()
        mList.add(0, getString(R.string.select))
        val adapter: ArrayAdapter<String> = SpinnerAdapter(this, R.layout.spinner_item, mList)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        findViewById<BaseSpinner>(R.id.purposeOfAccountSpinner).adapter = adapter
        if (selectedOptionIndex >= 0) {
            findViewById<BaseSpinner>(R.id.purposeOfAccountSpinner).setSelection(selectedOptionIndex + 1)
        }
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Spinner positions are saved minus one to undo the placeholder shift; a spinner left on the
     * placeholder saves -1, which showPicker ignores on restore.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(EXTRA_DATE_OF_BIRTH, dateOfBirthMillis)
        if (findViewById<BaseSpinner>(R.id.occupationSpinner).selectedItemPosition > -1) {
            outState.putInt(
                EXTRA_SELECTED_OCCUPATION,
                findViewById<BaseSpinner>(R.id.occupationSpinner).selectedItemPosition - 1
            )
            // The same index is also pushed into the presenter immediately, not only into the
            // bundle.
            presenter.setSelectedOccupation(findViewById<BaseSpinner>(R.id.occupationSpinner).selectedItemPosition - 1)
        }
        if (findViewById<BaseSpinner>(R.id.industrySpinner).selectedItemPosition > -1) {
            outState.putInt(
                EXTRA_SELECTED_INDUSTRY,
                findViewById<BaseSpinner>(R.id.industrySpinner).selectedItemPosition - 1
            )
            presenter.setSelectedIndustry(findViewById<BaseSpinner>(R.id.industrySpinner).selectedItemPosition - 1)
        }
        // The referral code is stored trimmed, and only when it is non-empty, which is why
        // onCreate checks for the key first.
        if (!TextUtils.isEmpty(
                findViewById<HighlightMaterialEditText>(R.id.referralCode).text.toString().trim()
            )
        ) {
            outState.putString(
                EXTRA_REFERRAL_CODE,
                findViewById<HighlightMaterialEditText>(R.id.referralCode).text.toString().trim()
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button goes through onBackPressed, so the presenter is notified
            // exactly as with the system back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Fails when the spinner has no selected view yet, or when its text is empty; in the empty
     * case the hint is tinted to warn.
     */
    private fun validateIndustry(): Boolean {
        val selectedView = findViewById<BaseSpinner>(R.id.industrySpinner).selectedView as TextView?
            ?: return false
        if (selectedView.text.toString().isEmpty()) {
            selectedView.setHintTextColor(ContextCompat.getColor(this, R.color.warm_pink_F35369))
            return false
        }
        return true
    }

    private fun validateOccupation(): Boolean {
        val selectedView =
            findViewById<BaseSpinner>(R.id.occupationSpinner).selectedView as TextView?
                ?: return false
        if (selectedView.text.toString().isEmpty()) {
            selectedView.setHintTextColor(ContextCompat.getColor(this, R.color.warm_pink_F35369))
            return false
        }
        return true
    }

    private fun validatePurposeOfAccount(): Boolean {
        // A hidden purpose-of-account spinner counts as valid, so it never blocks the form when
        // setFieldsEnabled(false) has hidden it.
        if (findViewById<BaseSpinner>(R.id.purposeOfAccountSpinner).visibility != View.VISIBLE) return true
        val selectedView =
            findViewById<BaseSpinner>(R.id.purposeOfAccountSpinner).selectedView as TextView?
                ?: return false
        if (selectedView.text.toString().isEmpty()) {
            selectedView.setHintTextColor(ContextCompat.getColor(this, R.color.warm_pink_F35369))
            return false
        }
        return true
    }

    /**
     * Hides the keyboard and logs the tap first, then decides from the dobEdit text whether the
     * presenter may continue.
     */
    private fun checkAgeAndProceed() {
        hideKeyboard()
        DialogHelper.logEvent(this, R.string.fire_about_you_go_next_screen)
        Navigator.onAboutYouContinue(this)
        val dateOfBirth =
            findViewById<HighlightMaterialEditText>(R.id.dobEdit).text.toString()
        // The adult check uses the displayed date string, not dateOfBirthMillis.
        if (presenter.isAdult(dateOfBirth)) {
            presenter.onContinue()
        } else {
            // The under-age message is formatted with the age 18. Its only button leaves the
            // screen through onBackPressed and then closes the dialog.
            AlertDialog.Builder(this)
                .setMessage(
                    String.format(
                        getString(R.string.user_not_adult_caution),
                        18
                    )
                )
                .setPositiveButton(R.string.exit) { dialog: DialogInterface, _: Int ->
                    onBackPressed()
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Delegates full validation to the validator, which reports back through the Listener methods
     * on this activity.
     */
    override fun showOptionPicker(fieldsValidator: ProfileFieldsValidator) {
        fieldsValidator.validate(this)
    }

    override fun showOptionsDialog(fieldsValidator: ProfileFieldsValidator) {
        // The validator is given the current expiryDate, either the picked calendar or the parsed
        // field text.
        fieldsValidator.validatePassportExpiry(expiryDate)
    }

    override fun setSelectedOption(fieldsValidator: ProfileFieldsValidator, countryISO: String) {
        // Validates the stored birth millis against the given country code.
        fieldsValidator.validateDateOfBirth(dateOfBirthMillis, countryISO)
    }

    override fun showSelectedOption(fieldsValidator: ProfileFieldsValidator) {
        // Runs both document checks each time, passing the live fields plus the derived expiry
        // date and birth millis.
        fieldsValidator.validatePassport(
            findViewById<HighlightMaterialEditText>(R.id.passportNumberEdit),
            findViewById<HighlightMaterialEditText>(R.id.passportExpireEdit),
            expiryDate
        )

        fieldsValidator.validateNric(
            findViewById<HighlightMaterialEditText>(R.id.nricNumberEdit),
            dateOfBirthMillis
        )
    }

    /**
     * This overload only writes the display country name into the nationality field;
     * getProfileData converts it to a code later.
     */
    override fun showFieldError(displayCountry: String) {
        findViewById<HighlightMaterialEditText>(R.id.nationalityEdit).setText(displayCountry)
    }

    /**
     * Enables or disables only the referral code field.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        findViewById<HighlightMaterialEditText>(R.id.referralCode).isEnabled = enabled
    }

    override fun showPassportExpiry(expiration: String) {
        findViewById<HighlightMaterialEditText>(R.id.passportExpireEdit).setText(expiration)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The country result is used only when it is RESULT_OK with non-null data; both the name
        // and the ISO extra must be present before the presenter sees the selection.
        if (requestCode == REQUEST_CODE_COUNTRY_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            val countrySelected = data.getStringExtra("location_extra")
            val countryCode = data.getStringExtra("location_iso_extra")

            // The presenter gets this view again through onStart before the selection is passed
            // on.
            presenter.onStart(this)
            if (countrySelected != null && countryCode != null) {
                presenter.onCountrySelected(countrySelected, countryCode)
            }
        } else if (requestCode == 35) {
            presenter.onStart(this)
            presenter.onInfoScreenResult()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The presenter is told first; super then handles the back press.
        presenter.onBackPressed()

        super.onBackPressed()
    }

    companion object {
        /**
         * Request code used to recognise the country picker's result in onActivityResult.
         */
        private const val REQUEST_CODE_COUNTRY_PICKER = 12351
        private const val EXTRA_SELECTED_OCCUPATION = "selected_occupation"
        private const val EXTRA_SELECTED_INDUSTRY = "selected_industry"
        private const val EXTRA_REFERRAL_CODE = "referral_code"
        private const val EXTRA_DATE_OF_BIRTH = "date_of_birth_millis"

        /**
         * Starts the screen with no extras; any prefill comes from the presenter through
         * showDocumentSelection.
         */
        fun start(context: Context) {
            val intent = Intent(context, AboutYouActivity::class.java)
            context.startActivity(intent)
        }
    }
}

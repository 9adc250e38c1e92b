package userinfo

import account.ProfileManager
import analytics.AnalyticsManager
import analytics.FormFieldName
import api.ApiExecutor
import api.ProfileApi
import api.UserInfoApi
import com.telsalia.bigpay.ui.login.dataconfirmation.UserInfoRouter
import com.telsalia.bigpay.ui.login.dataconfirmation.UserInfoViewCallbacks
import config.CurrencyConfig
import mvp.BasePresenter
import profile.ProfileData
import utils.DateFormatter
import validation.ProfileFieldsValidator
import javax.inject.Inject

/**
 * The About-you form of sign-up. It offers the occupations, industries and purposes of account
 * the server lists, fills what the profile already holds, and asks for the ID that fits the
 * nationality: the region's own citizens give their ID number, others a passport and its expiry.
 * On continue every field is checked ([ProfileFieldsValidator]); the details then go to the server
 * and the address comes next (once the screen is in front again, if it was left meanwhile).
 */
class UserInfoPresenter @Inject constructor(
    private val api: UserInfoApi,
    private val profileApi: ProfileApi,
    private val executor: ApiExecutor,
    private val profileManager: ProfileManager,
    private val analytics: AnalyticsManager,
    private val validator: ProfileFieldsValidator,
) : BasePresenter<UserInfoViewCallbacks, UserInfoRouter>() {

    private var options: UserInfoApi.ProfileOptions? = null
    private var profile: ProfileData? = null
    private var selectedOccupation = -1
    private var selectedIndustry = -1
    private var selectedPurpose = -1
    private var referralCode: String? = null
    private var nationality: String? = null
    private var nricRequired = true
    private var resumed = false
    private var addressPending = false
    private var loading = false

    /** The screen is visible: it gets the form's choices and the profile (loaded once). */
    fun onStart(screen: UserInfoViewCallbacks) {
        attachView(screen)
        (screen as? UserInfoRouter)?.let { attachRouter(it) }
        val loaded = options
        if (loaded == null) load() else show(screen, loaded)
    }

    fun onStop(screen: UserInfoViewCallbacks) {
        detachView(screen)
        (screen as? UserInfoRouter)?.let { detachRouter(it) }
    }

    fun onResume(screen: UserInfoViewCallbacks) {
        resumed = true
        if (addressPending) {
            addressPending = false
            router?.openAddress()
        }
    }

    fun onPause(screen: UserInfoViewCallbacks) {
        resumed = false
    }

    private fun load() {
        if (loading) return
        loading = true
        view?.showLoading(true)
        executor.enqueue(api.getProfileOptions()) { result ->
            result.onSuccess { loaded ->
                options = loaded
                executor.enqueue(profileApi.getProfile()) { profileResult ->
                    loading = false
                    val screen = view ?: return@enqueue
                    screen.showLoading(false)
                    show(screen, loaded)
                    profileResult.getOrNull()?.let { data ->
                        profile = data
                        profileManager.setProfileData(data)
                        screen.showDocumentSelection(data)
                    }
                }
            }.onFailure {
                loading = false
                view?.let { screen ->
                    screen.showLoading(false)
                    screen.clearErrors()
                }
            }
        }
    }

    private fun show(screen: UserInfoViewCallbacks, loaded: UserInfoApi.ProfileOptions) {
        screen.showPicker(loaded.occupations.map { it.name }, selectedOccupation)
        screen.showChoices(loaded.industries.map { it.name }, selectedIndustry)
        screen.showListPicker(loaded.purposes.map { it.name }, selectedPurpose)
        screen.setFieldsEnabled(loaded.purposeRequired)
        screen.setProgressVisible(true)
        referralCode?.let { screen.showNameError(it) }
        if (nricRequired) screen.dismissDialog() else screen.showNextStep()
    }

    fun setSelectedOccupation(index: Int) {
        selectedOccupation = index
    }

    fun setSelectedIndustry(index: Int) {
        selectedIndustry = index
    }

    fun setReferralCode(code: String) {
        referralCode = code.takeIf { it.isNotBlank() }
    }

    /** The profile was put in the form: a referral already used cannot be changed. */
    fun applyProfileData(data: ProfileData) {
        profile = data
        if (data.hasUsedReferral) view?.setSubmitEnabled(false)
    }

    /** The profile's choices are shown again in the pickers (as the user left them). */
    fun applyProfileSelections(data: ProfileData) {
        val screen = view ?: return
        options?.let { show(screen, it) }
    }

    fun getOccupationCode(name: String): String? = options?.occupations?.firstOrNull { it.name == name }?.code

    fun getIndustryCode(name: String): String? = options?.industries?.firstOrNull { it.name == name }?.code

    fun getPurposeOfAccountCode(name: String): String? = options?.purposes?.firstOrNull { it.name == name }?.code

    /** Whether the ID number is asked for (a citizen of the region), else the passport. */
    fun isNricRequired(): Boolean = nricRequired

    /** The nationality picked: the region's own gives the ID number field, any other the passport's. */
    fun onCountrySelected(countryName: String, countryCode: String) {
        nationality = countryCode
        nricRequired = countryCode.equals(CurrencyConfig.country(), ignoreCase = true)
        val screen = view ?: return
        screen.showFieldError(countryName)
        if (nricRequired) screen.dismissDialog() else screen.showNextStep()
    }

    fun onDateOfBirthChanged() {
        analytics.trackFocus(FormFieldName.DATE_OF_BIRTH)
    }

    fun onPassportExpiryChanged() {
        analytics.trackFocus(FormFieldName.EXPIRY_DATE)
    }

    /**
     * Whether the birth date shown ("dd/MM/yyyy") makes an adult; a date not given yet is judged by
     * the form's own checks ([onContinue]), which say which fields are missing.
     */
    fun isAdult(dateOfBirthText: String): Boolean {
        val date = DateFormatter.parseDisplayDate(dateOfBirthText) ?: return true
        return ProfileFieldsValidator.isAdult(date.time)
    }

    /** Checks every field, then sends the details. */
    fun onContinue() {
        val screen = view ?: return
        validator.reset()
        screen.showOptionPicker(validator)
        screen.setSelectedOption(validator, CurrencyConfig.country())
        if (nricRequired) {
            if (!(screen as ProfileFieldsValidator.Listener).isNricValid()) return
        } else {
            screen.showOptionsDialog(validator)
            if (!(screen as ProfileFieldsValidator.Listener).isPassportValid()) return
        }
        screen.showSelectedOption(validator)
        if (!validator.isValid) return
        screen.showLoading(true)
        executor.enqueue(api.updateAboutYou(screen.getProfileData())) { result ->
            val current = view
            current?.showLoading(false)
            result.onSuccess { saved ->
                profile = saved
                profileManager.setProfileData(saved)
                if (resumed && router != null) router?.openAddress() else addressPending = true
            }.onFailure { current?.clearErrors() }
        }
    }

    /** Back from the info screen the form opened: its choices are read again. */
    fun onInfoScreenResult() {
        options = null
        load()
    }

    fun onBackPressed() {
        analytics.trackFormClick(FormFieldName.NAME)
    }
}

package wt

import account.ProfileManager
import android.content.Context
import api.ApiExecutor
import api.ProfileSettingsApi
import api.serverErrorCode
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.Country
import com.telsalia.bigpay.ui.settings.account.edit.phonenumber.ChangePhoneNumberRouter
import com.telsalia.bigpay.ui.settings.account.edit.phonenumber.ChangePhoneNumberViewCallbacks
import com.google.i18n.phonenumbers.PhoneNumberUtil
import mvp.BasePresenter
import java.util.Locale
import javax.inject.Inject

/**
 * Changing the phone number: the user picks the calling code and types the new number, confirms
 * it, gives the passcode; the server takes the number (pending) and the one-time code sent to it
 * proves it; then the server makes it the user's number and the screen closes.
 */
class ChangePhoneNumberPresenter @Inject constructor(
    private val context: Context,
    private val profileManager: ProfileManager,
    private val api: ProfileSettingsApi,
    private val executor: ApiExecutor,
) : BasePresenter<ChangePhoneNumberViewCallbacks, ChangePhoneNumberRouter>() {

    private var pendingNumber: String? = null

    override fun attachView(view: ChangePhoneNumberViewCallbacks) {
        super.attachView(view)
        view.showCountries(countries())
        profileManager.currentProfile()?.phoneNumber?.let { view.showOldPhoneNumber(it) }
    }

    /** The user confirmed the number: the passcode comes first. */
    fun confirmChange() = router?.openPasscode() ?: Unit

    /**
     * After the passcode: the server takes [phoneNumber] (digits with the country code), then its one-time code is asked
     * for; the code screen sends codes to numbers in international form ("+" and the digits).
     */
    fun submitPhoneNumber(phoneNumber: String) {
        view?.showProgress(true)
        executor.enqueue(api.requestPhoneNumberChange(ProfileSettingsApi.PhoneNumber(phoneNumber))) { result ->
            val view = view
            view?.showProgress(false)
            result.onSuccess {
                pendingNumber = phoneNumber
                router?.openOtpVerification("+$phoneNumber")
            }.onFailure { error ->
                val message = if (error.serverErrorCode() == "same_phone_number") context.getString(R.string.change_phone_number_same)
                else view?.getNetworkErrorMessage()
                if (message != null) view?.showError(message)
            }
        }
    }

    /** The one-time code proved the new number: the server makes it the user's, and the screen closes. */
    fun onPhoneNumberVerified() {
        if (pendingNumber == null) return
        view?.showProgress(true)
        executor.enqueue(api.confirmPhoneNumber()) { result ->
            val view = view
            view?.showProgress(false)
            result.onSuccess { updated ->
                pendingNumber = null
                profileManager.updateProfile(updated)
                view?.close()
            }.onFailure {
                view?.let { it.showError(it.getNetworkErrorMessage()) }
            }
        }
    }

    /** The calling codes offered: a first entry that stands for "choose", then the regions the app serves. */
    private fun countries(): List<Country> {
        val util = PhoneNumberUtil.getInstance()
        return listOf(Country("", context.getString(R.string.change_phone_number_country_hint))) +
            REGIONS.map { Country(it, "+${util.getCountryCodeForRegion(it)} ${Locale("", it).getDisplayCountry(Locale.US)}") }
    }

    private companion object {
        val REGIONS = listOf("MY", "SG", "ID", "TH", "PH", "VN")
    }
}

package vt

import account.ProfileManager
import api.AirAsiaEmployeeApi
import api.ApiExecutor
import api.ProfileApi
import api.ProfileSettingsApi
import com.telsalia.bigpay.ui.settings.account.edit.EditProfileRouter
import com.telsalia.bigpay.ui.settings.account.edit.EditProfileViewCallback
import model.ProfileStatus
import mvp.BasePresenter
import profile.ProfileData
import sv.FlowType
import javax.inject.Inject

/**
 * Personal details: the preferred name and e-mail (each saved on its own; the e-mail only after
 * the passcode), the phone number (changed on its own screen), the address (changed here only
 * until the account is verified; after that through support), the profile picture, and the
 * AirAsia staff details. The profile comes from the server and goes to the [ProfileManager].
 *
 * The view's callbacks are named for the fields they fill: [EditProfileViewCallback.showEmail]
 * fills the preferred-name field and [EditProfileViewCallback.showFirstName] the e-mail field;
 * [EditProfileViewCallback.showEmailError] tells that the preferred name was saved and
 * [EditProfileViewCallback.showSaveError] that the e-mail was; [EditProfileViewCallback.hideLoading]
 * says that the address cannot be changed here.
 */
class EditProfilePresenter @Inject constructor(
    private val profileManager: ProfileManager,
    private val profileApi: ProfileApi,
    private val settingsApi: ProfileSettingsApi,
    private val employeeApi: AirAsiaEmployeeApi,
    private val executor: ApiExecutor,
) : BasePresenter<EditProfileViewCallback, EditProfileRouter>() {

    private var profile: ProfileData? = null
    private var preferredName = ""
    private var email = ""
    private var editing: Field? = null

    private enum class Field { PREFERRED_NAME, EMAIL }

    override fun attachView(view: EditProfileViewCallback) {
        super.attachView(view)
        (profile ?: profileManager.currentProfile())?.let { show(view, it) }
        reloadProfile()
        executor.enqueue(employeeApi.getDetails()) { result ->
            result.onSuccess { details ->
                val number = details.employeeNumber.orEmpty()
                val workEmail = details.email.orEmpty()
                if (number.isNotEmpty() && workEmail.isNotEmpty()) this.view?.showName(number, workEmail)
            }
        }
    }

    fun onChangePhotoClicked() = view?.showProfile(FlowType.PROFILE_PICTURE) ?: Unit

    fun onAirAsiaEmployeeClicked() = router?.close() ?: Unit

    fun onPhoneNumberClicked() = router?.openChangePhoneNumber() ?: Unit

    /** The address can be changed here until the account is verified; after that only support changes it. */
    fun onAddressClicked() {
        view?.showAddress()
        if (profile?.status == ProfileStatus.ACTIVE) view?.hideLoading() else router?.openEditAddress()
    }

    fun onPreferredNameFocusChanged(hasFocus: Boolean) {
        if (hasFocus) editing = Field.PREFERRED_NAME else if (editing == Field.PREFERRED_NAME) editing = null
        updateSaveEnabled()
    }

    fun onEmailFocusChanged(hasFocus: Boolean) {
        if (hasFocus) editing = Field.EMAIL else if (editing == Field.EMAIL) editing = null
        updateSaveEnabled()
    }

    fun onPreferredNameChanged(text: String) {
        preferredName = text
        updateSaveEnabled()
    }

    fun onEmailChanged(text: String) {
        email = text
        updateSaveEnabled()
    }

    fun savePreferredName(name: String) {
        view?.showLoading()
        executor.enqueue(settingsApi.updatePreferredName(ProfileSettingsApi.PreferredName(name))) { result ->
            val view = view
            view?.showSaved()
            result.onSuccess { updated ->
                accept(updated)
                view?.showEmailError()
                view?.showEmptyState()
            }.onFailure {
                view?.let { it.showError(it.getNetworkErrorMessage()) }
            }
            updateSaveEnabled()
        }
    }

    /** A new e-mail is confirmed with the passcode first. */
    fun onSaveEmailClicked() = router?.openPasscode() ?: Unit

    /** The passcode was given: [email] is saved. */
    fun updateEmail(email: String) {
        view?.setProgressVisible(false)
        executor.enqueue(settingsApi.updateEmail(ProfileSettingsApi.Email(email.trim()))) { result ->
            result.onSuccess { updated ->
                accept(updated)
                view?.showSaveError()
            }.onFailure {
                view?.let { it.showError(it.getNetworkErrorMessage()) }
            }
            updateSaveEnabled()
        }
    }

    /** The phone number was changed on its screen: the profile is loaded again and the new number told. */
    fun onPhoneNumberChanged() {
        executor.enqueue(profileApi.getProfile()) { result ->
            result.onSuccess { updated ->
                accept(updated)
                updated.phoneNumber?.let { view?.showPhoneNumber(it) }
            }
        }
    }

    private fun reloadProfile() {
        executor.enqueue(profileApi.getProfile()) { result -> result.onSuccess { accept(it) } }
    }

    private fun accept(updated: ProfileData) {
        profile = updated
        profileManager.updateProfile(updated)
        view?.let { show(it, updated) }
    }

    private fun show(view: EditProfileViewCallback, shown: ProfileData) {
        profile = shown
        view.showAccount(shown)
        view.showEmail(shown.preferredName.orEmpty())
        view.showFirstName(shown.email.orEmpty())
    }

    /** Save works for the field being edited once its text differs from the saved one and is not empty. */
    private fun updateSaveEnabled() {
        val saved = profile
        val enabled = when (editing) {
            Field.PREFERRED_NAME -> preferredName.isNotBlank() && preferredName != saved?.preferredName.orEmpty()
            Field.EMAIL -> email.isNotBlank() && email != saved?.email.orEmpty()
            null -> false
        }
        view?.setProgressVisible(enabled)
    }
}

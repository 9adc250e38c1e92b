package headerpresenter

import account.ProfileManager
import api.ApiExecutor
import api.ProfileApi
import api.SettingsApi
import com.telsalia.bigpay.ui.settings.settingsheader.SettingsHeaderRouter
import com.telsalia.bigpay.ui.settings.settingsheader.SettingsHeaderViewCallbacks
import config.CurrencyConfig
import mvp.BasePresenter
import n20.SubscriptionHandle
import nm.AvatarUploadState
import pv.AmountFormatter2
import javax.inject.Inject

/**
 * The settings list's header: the user's picture and name (from the profile, loaded when the
 * header starts and kept up to date), their points balance (hidden when it cannot be loaded) and,
 * in Malaysia, their DuitNow account number. A failed picture upload is said here too.
 */
class SettingsHeaderPresenter @Inject constructor(
    private val profileManager: ProfileManager,
    private val profileApi: ProfileApi,
    private val settingsApi: SettingsApi,
    private val executor: ApiExecutor,
) : BasePresenter<SettingsHeaderViewCallbacks, SettingsHeaderRouter>() {

    private var profileUpdates: SubscriptionHandle? = null
    private var uploadUpdates: SubscriptionHandle? = null

    /** The header (view and router) attaches. */
    fun register(header: SettingsHeaderViewCallbacks) = attach(header)

    fun unregister(header: SettingsHeaderViewCallbacks) = detach(header)

    /** The header shows: the profile, points and account number are loaded, and their updates followed. */
    fun start(header: SettingsHeaderViewCallbacks) {
        profileManager.currentProfile()?.let { showProfile(header, it) }
        profileUpdates?.unsubscribe()
        profileUpdates = profileManager.subscribeToProfile { profile -> view?.let { if (profile != null) showProfile(it, profile) } }
        uploadUpdates?.unsubscribe()
        uploadUpdates = profileManager.subscribeToPictureUpload { state ->
            view?.showProfileLoading(state == AvatarUploadState.Uploading)
            if (state is AvatarUploadState.Failure) view?.showAvatarUploadError()
        }
        header.showProfileLoading(true)
        executor.enqueue(profileApi.getProfile()) { result ->
            view?.showProfileLoading(false)
            result.onSuccess { profileManager.updateProfile(it) }
        }
        executor.enqueue(settingsApi.getPointsBalance()) { result ->
            val view = view ?: return@enqueue
            result.onSuccess { view.showBalance(AmountFormatter2.format(it.balance)) }.onFailure { view.hideBalance() }
        }
        if (CurrencyConfig.country() == "MY") {
            executor.enqueue(settingsApi.getDuitNowAccount()) { result ->
                result.onSuccess { account -> view?.showAccountNumber(account.accountNumber) }
            }
        }
    }

    /** The header is gone from the screen: its updates stop. */
    fun stop(header: SettingsHeaderViewCallbacks) {
        profileUpdates?.unsubscribe()
        uploadUpdates?.unsubscribe()
        profileUpdates = null
        uploadUpdates = null
    }

    fun onProfileClicked() = router?.openProfile() ?: Unit

    private fun showProfile(header: SettingsHeaderViewCallbacks, profile: profile.ProfileData) {
        profile.name?.let { header.showProfileName(it) }
        profile.avatarUrl?.let { header.showProfilePicture(it) }
    }
}

package presenters

import account.AccountManager
import com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileRouter
import com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileViewCallbacks
import mvp.BasePresenter
import utils.FeatureToggles
import javax.inject.Inject

/**
 * The profile screen's rows: each opens its screen. Hiding transactions ("out of sight") only
 * opens where the server switched the feature on; logging out ends the session and starts the app
 * again from its intro.
 */
class MyProfilePresenter @Inject constructor(
    private val accountManager: AccountManager,
) : BasePresenter<MyProfileViewCallbacks, MyProfileRouter>() {

    fun onPersonalDetailsClicked() = router?.navigateToEditProfile() ?: Unit

    fun onNotificationSettingsClicked() = router?.navigateToNotifications() ?: Unit

    fun onOutOfSightClicked() {
        if (FeatureToggles.isEnabled(OUT_OF_SIGHT)) router?.navigateToOutOfSight() else view?.showFeatureDisabled()
    }

    fun onSecurityClicked() = router?.navigateToSecurity() ?: Unit

    fun onAboutBigPayClicked() = router?.navigateToAboutBigPay() ?: Unit

    /** The user's points live in the Flutter part of the app. */
    fun onMyBigPointsClicked() = router?.navigateToFlutter() ?: Unit

    fun onLogoutClicked() {
        accountManager.logOut()
        router?.navigateToIntro()
    }

    companion object {
        const val OUT_OF_SIGHT = "OUT_OF_SIGHT"
    }
}

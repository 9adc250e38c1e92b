package intro

import account.AccountManager
import android.os.Build
import api.VersionInfoRepository
import com.telsalia.bigpay.ui.intro.IntroCallbacks
import com.telsalia.bigpay.ui.intro.IntroRouter
import interactors.GetPublicConfigurationInteractor
import `in`.FeatureFlags
import model.VersionInfo
import mvp.BasePresenter
import mvp.ViewCallbacks
import javax.inject.Inject

/**
 * The launcher screen's logic. The server's version answer decides first: an outdated app is
 * sent to the update screen by the base screen, as is an Android release below the server's
 * minimum (the OS lock-down notice); one the server drops soon opens the OS-deprecation notice. Otherwise a logged-in user unlocks with the
 * passcode and goes on to the app, or carries on an unfinished registration; a new visitor stays
 * on the slides and signs up (region first) or logs in (region picker).
 */
class IntroPresenter @Inject constructor(
    private val versionInfo: VersionInfoRepository,
    private val accountManager: AccountManager,
    private val configuration: GetPublicConfigurationInteractor,
) : BasePresenter<IntroCallbacks, IntroRouter>() {

    /** Attaches the screen; called once, when it is created. */
    fun resume(screen: ViewCallbacks) = attach(screen)

    fun pause(screen: ViewCallbacks) = detach(screen)

    fun loadVersionInfo() {
        // Every start, signed in or not, loads the region's configuration: the feature flags.
        configuration.execute()
        view?.showProgress()
        versionInfo.load { _ ->
            view?.let { screen ->
                screen.hideProgress()
                screen.showError(screen.getNetworkErrorMessage())
            }
        }
    }

    fun handleVersionInfo(info: VersionInfo) {
        view?.hideProgress()
        // The base screen opens the update screen for an outdated app; nothing else happens here.
        if (info.isOutdated(versionInfo.versionCode)) return
        val osSupport = info.osSupportInfo
        // A release below the minimum is locked down by the base screen; one that the server drops
        // soon gets the advance notice here.
        if (osSupport != null && !osSupport.isLockedDown(Build.VERSION.SDK_INT) && osSupport.isDeprecated(Build.VERSION.SDK_INT)) {
            view?.showOsDeprecation(osSupport)
        }
    }

    /** Sends a returning user on: passcode, or their unfinished registration. */
    fun checkAppState() {
        if (!accountManager.isLoggedIn()) return
        // A registration under way is read anew (its last step may have been done since); a profile not loaded yet is
        // loaded by the registration, which goes on from its step or opens the app anew.
        if (accountManager.isRegistering()) accountManager.setProfile(null)
        if (accountManager.getProfile() == null || accountManager.isRegistering()) router?.hideRegistrationScreen() else router?.requestPasscode()
    }

    /** Unlocked: the home, the Flutter part's when its home is on (FLUTTER_HOME), else the native one. */
    fun onPasscodeSet() {
        if (FeatureFlags.isEnabled("FLUTTER_HOME")) router?.openFlutterApp() else router?.openHome()
    }

    fun onSignUpClicked() {
        router?.openServerSelection()
    }

    fun onLoginClicked() {
        router?.openServerPicker()
    }
}

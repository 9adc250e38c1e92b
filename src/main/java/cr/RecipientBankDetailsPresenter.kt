package cr

import analytics.AppNavigator
import com.telsalia.bigpay.ui.passcode.PasscodeContainerRouter
import com.telsalia.bigpay.ui.passcode.PasscodeContainerViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The passcode screen's own part: records that the passcode was accepted, and when the app was
 * last unlocked with it.
 */
@Singleton
class RecipientBankDetailsPresenter @Inject constructor(
    private val tracker: AppNavigator,
) : BasePresenter<PasscodeContainerViewCallbacks, PasscodeContainerRouter>() {

    /** When the app was last unlocked with the passcode (0 before that). */
    var unlockedAt = 0L
        private set

    fun onPasscodeAccepted(loginFlow: Boolean, lockAppScenario: Boolean) {
        tracker.trackEvent("passcode_accepted", mapOf("login" to loginFlow.toString(), "lock_app" to lockAppScenario.toString()))
    }

    fun onAppUnlocked() {
        unlockedAt = System.currentTimeMillis()
        tracker.trackEvent("app_unlocked")
    }
}

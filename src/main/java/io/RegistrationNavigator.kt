package io

import android.app.Activity
import android.content.Context
import android.content.Intent
import account.AccountManager
import model.ProfileStatus
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The sign-up flow's way from screen to screen. A new customer chooses their region, proves their
 * phone number, accepts the terms, sets a passcode and then fills their profile; where a logged-in
 * customer's registration stands ([ProfileStatus]) decides the screen they continue on: their
 * name on the card (or, for a Singapore sign-up through Singpass, the Singpass chooser first), then
 * their address, then their identity documents. A finished registration
 * goes on to the app itself.
 *
 * The screens are named by class name, so that the navigator does not depend on the screens of
 * the flow (which each depend on it).
 */
@Singleton
class RegistrationNavigator @Inject constructor(
    context: Context,
    private val accountManager: AccountManager,
    private val profileApi: api.ProfileApi,
    private val executor: api.ApiExecutor,
    private val session: account.SignUpSession,
) {
    private val prefs = context.getSharedPreferences("registration", Context.MODE_PRIVATE)

    /** Whether the flow itself is opening the next screen (so the one being left is not abandoned). */
    var isNavigatingAway = false
        private set

    /** Set once the last step of the registration is done. */
    val isRegistrationCompleted: Boolean get() = prefs.getBoolean(KEY_COMPLETED, false)

    /** Whether the customer accepted the terms on this phone. */
    val isTermsAccepted: Boolean get() = prefs.getBoolean(KEY_TERMS, false)

    /** From the launcher: a new sign-up ([signup]) starts at the region choice, else the customer's registration goes on. */
    fun start(activity: Activity, signup: Boolean) {
        if (signup) startRegistration(activity) else continueRegistration(activity)
    }

    /** Goes on with the logged-in customer's registration. */
    fun start(activity: Activity) = continueRegistration(activity)

    /** A new sign-up, from its first step: the region choice (new-customer flow). */
    fun startRegistration(activity: Activity) {
        setRegistrationCompleted(false)
        prefs.edit().putBoolean(KEY_SINGPASS, false).apply()
        open(activity, SELECT_SERVER, Intent().putExtra(SELECT_SERVER_FLOW_MODE, 1))
    }

    /**
     * The phone number is proven: on sign-up the terms come next unless they were accepted, then the
     * profile; an account logging in accepted them when it signed up.
     */
    fun openNext(activity: Activity) {
        if (!isTermsAccepted && session.isSignUp) open(activity, TERMS) else continueRegistration(activity)
    }

    fun setAccepted(accepted: Boolean) {
        prefs.edit().putBoolean(KEY_TERMS, accepted).apply()
    }

    /** After the terms: the customer sets the passcode of the new account. */
    fun openSignup(activity: Activity) {
        open(activity, PASSCODE, Intent().putExtra(PASSCODE_MODE, 0).putExtra(PASSCODE_SIGNUP_FLOW, true))
    }

    /** After the terms, in Singapore: the passcode too, then the profile can be filled from Singpass instead. */
    fun openSingpassSignup(activity: Activity) {
        openSignup(activity)
        prefs.edit().putBoolean(KEY_SINGPASS, true).apply()
    }

    /** Singpass gave the customer's details: the registration goes on past the Singpass chooser. */
    fun setSingpassDone() {
        prefs.edit().putBoolean(KEY_SINGPASS, false).apply()
    }

    /** Opens the screen of the step the logged-in customer's registration stands at. */
    fun continueRegistration(activity: Activity) {
        if (accountManager.isLoggedIn() && accountManager.getProfile() == null) return loadProfile(activity)
        when (accountManager.getProfile()?.profileStatus) {
            null -> startRegistration(activity)
            ProfileStatus.PENDING -> open(activity, if (prefs.getBoolean(KEY_SINGPASS, false)) SINGPASS_CHOOSER else NAME_ON_CARD)
            ProfileStatus.USER_FILLED_NAME -> open(activity, ABOUT_YOU)
            ProfileStatus.USER_FILLED_ADDRESS, ProfileStatus.PENDING_DOCUMENT_UPLOAD -> open(activity, DOCUMENTS_STATUS)
            ProfileStatus.ACTIVE -> openRegistrationComplete(activity)
        }
    }

    /** Where a logged-in customer's registration stands comes from their profile, loaded once. */
    private fun loadProfile(activity: Activity) {
        executor.enqueue(profileApi.getProfile()) { result ->
            result.onSuccess { accountManager.setProfile(account.Profile(it.userId?.toString().orEmpty(), it.status())) }
            if (result.isSuccess) continueRegistration(activity) else startRegistration(activity)
        }
    }

    fun setNavigatingAway(navigatingAway: Boolean) {
        isNavigatingAway = navigatingAway
    }

    fun setRegistrationCompleted(completed: Boolean) {
        prefs.edit().putBoolean(KEY_COMPLETED, completed).apply()
    }

    /** The registration is done: the app starts anew at its launcher, which unlocks it for the customer. */
    fun openRegistrationComplete(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(activity.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    private fun open(activity: Activity, screen: String, extras: Intent = Intent()) {
        isNavigatingAway = true
        activity.startActivity(Intent(extras).setClassName(activity, screen))
    }

    private companion object {
        const val KEY_TERMS = "terms_accepted"
        const val KEY_COMPLETED = "registration_completed"
        const val KEY_SINGPASS = "singpass_signup"

        const val UI = "com.telsalia.bigpay.ui"
        const val SELECT_SERVER = "$UI.signup.server.SelectServerActivity"
        const val SELECT_SERVER_FLOW_MODE = "SelectServerActivity.FLOW_MODE"
        const val TERMS = "$UI.terms.TermsActivity"
        const val PASSCODE = "$UI.passcode.PasscodeActivity"
        const val PASSCODE_MODE = "mode"
        const val PASSCODE_SIGNUP_FLOW = "signup_flow"
        const val SINGPASS_CHOOSER = "$UI.singpass.chooser.SingpassChooserActivity"
        const val NAME_ON_CARD = "$UI.signup.nameoncard.NameOnCardActivity"
        const val ABOUT_YOU = "$UI.login.dataconfirmation.AboutYouActivity"
        const val DOCUMENTS_STATUS = "$UI.snapdocuments.status.DocumentsStatusActivity"
    }
}

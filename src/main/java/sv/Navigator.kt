package sv

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import analytics.AppNavigator
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.R
import pv.AmountFormatter
import java.math.BigDecimal

/** Opens the app's shared screens and system sheets from wherever a screen needs them. */
object Navigator {

    /** Opens the system share sheet with the festive greeting text. */
    fun shareGreeting(activity: Activity) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.festival_share_text))
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.festival_share_title)))
    }

    /** Tells the user the amount they received, after the reveal closes. */
    fun showAmount(activity: Activity, amount: BigDecimal?) {
        if (amount == null) return
        Toast.makeText(
            activity.applicationContext,
            activity.getString(R.string.festival_amount_received, AmountFormatter.getBalanceAmountString(amount)),
            Toast.LENGTH_LONG
        ).show()
    }

    /** Records that the sign-up terms screen was shown (each time it starts). */
    @JvmStatic
    fun onTermsScreenStarted(activity: Activity) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("signup_terms_shown")
    }

    /** Records that the customer accepted the sign-up terms outside the login flow. */
    @JvmStatic
    fun onTermsAccepted(activity: Activity) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("signup_terms_accepted")
    }

    /** Opens [destination]. */
    @JvmStatic
    fun openDestination(activity: Activity, destination: NavigationDestination) {
        activity.startActivity(Intent(activity, destination.screen))
    }

    /** Records what the user did with their referral code. */
    @JvmStatic
    fun logReferralAction(activity: Activity, action: ReferralAction) {
        BigPayApp.component(activity).get(AppNavigator::class.java)
            .trackEvent("referral_action", mapOf("action" to action.trackingName))
    }

    /** The request code under which a new profile picture (a [FlowType.PROFILE_PICTURE] flow) comes back. */
    const val PROFILE_PICTURE_REQUEST = 0x4101

    /** The cache file a new profile picture is taken into (the one the profile's picture helper reads). */
    const val PROFILE_PICTURE_FILE = "profile.jpg"

    /** Starts the form of [flow] from [activity]; a new profile picture comes back to it as [PROFILE_PICTURE_REQUEST]. */
    @JvmStatic
    fun startFlow(activity: Activity, flow: FlowType) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("flow_started", mapOf("flow" to flow.trackingName))
        when (flow) {
            FlowType.SHIPPING_ADDRESS ->
                activity.startActivity(Intent(activity, com.telsalia.bigpay.ui.cardorder.info.AddressActivity::class.java))
            FlowType.PHONE_NUMBER ->
                activity.startActivity(Intent(activity, com.telsalia.bigpay.ui.settings.account.edit.phonenumber.ChangePhoneNumberActivity::class.java))
            FlowType.PROFILE_PICTURE -> activity.startActivityForResult(
                Intent(activity, com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity::class.java)
                    .putExtra("MODE", "CHANGE_PROFILE_PICTURE")
                    .putExtra("TARGET_PATH", java.io.File(activity.cacheDir, PROFILE_PICTURE_FILE).absolutePath),
                PROFILE_PICTURE_REQUEST,
            )
        }
    }

    /** Explains the form of [flow] (what changes and what the user needs for it). */
    @JvmStatic
    fun openInfo(activity: Activity, flow: FlowType) {
        val (title, content) = when (flow) {
            FlowType.PHONE_NUMBER -> R.string.change_phone_number_title to R.string.change_phone_number_info
            FlowType.SHIPPING_ADDRESS -> R.string.flow_info_shipping_address_title to R.string.flow_info_shipping_address
            FlowType.PROFILE_PICTURE -> R.string.flow_info_profile_picture_title to R.string.flow_info_profile_picture
        }
        com.telsalia.bigpay.ui.generic.GenericInformActivity.launch(
            activity,
            inform.GenericInformModel(R.drawable.ic_id_type_info, activity.getString(title), activity.getString(content)),
        )
    }

    /** Opens the phone number screen on the sign-up path. */
    @JvmStatic
    fun openSignUp(activity: Activity) {
        activity.startActivity(Intent(activity, com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberActivity::class.java)
            .putExtra("PhoneNumberActivity.FLOW_MODE", 0))
    }

    /** Opens the app from its launcher, which shows the screen the account stands at. */
    @JvmStatic
    fun openMainScreen(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(activity.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    /** Records that the phone was proven with its code. */
    @JvmStatic
    fun openVerifiedScreen(activity: Activity) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("phone_verified")
    }

    /** Records that a code was asked for on the log-in path. */
    @JvmStatic
    fun onOtpFlowNext(activity: Activity) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("login_phone_next")
    }

    /** Records that a code was asked for on the sign-up path. */
    @JvmStatic
    fun onNewFlowNext(activity: Activity) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("signup_phone_next")
    }

    /**
     * Hands a linking step's outcome to the screen that opened [activity] (as
     * navigation.Navigator.finishWithResult does), without closing it: [status] under
     * `link_result`, [linked] under `linked`; only a success is RESULT_OK.
     */
    @JvmStatic
    fun notifyLinkResult(activity: Activity, linked: Boolean, status: navigation.LinkSuccessResult) {
        BigPayApp.component(activity).get(AppNavigator::class.java)
            .trackEvent("link_finished", mapOf("result" to status.name, "linked" to linked.toString()))
        val data = Intent().putExtra("link_result", status.name).putExtra("linked", linked)
        activity.setResult(if (status == navigation.LinkSuccessResult.SUCCESS) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }

    /** After the biometric question in sign-up: the registration goes on from where it stands. */
    @JvmStatic
    fun navigateAfterSetup(activity: Activity, status: BiometricStatus) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("biometric_setup", mapOf("status" to status.trackingName))
        BigPayApp.component(activity).get(io.RegistrationNavigator::class.java).continueRegistration(activity)
        activity.finish()
    }

    /** After the biometric question on log-in: the app opens where the account stands. */
    @JvmStatic
    fun navigateAfterLogin(activity: Activity, status: BiometricStatus) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("biometric_login", mapOf("status" to status.trackingName))
        openMainScreen(activity)
    }

    /** Follows [gestureType] on the screen of [context]: back steps back, close leaves the screen. */
    fun handleGesture(context: android.content.Context, gestureType: GestureType) {
        val activity = context as? android.app.Activity ?: return
        when (gestureType) {
            GestureType.BACK -> activity.onBackPressed()
            GestureType.CLOSE -> activity.finish()
        }
    }

    /** Records where the bills flow was opened from, before it opens. */
    fun recordOrigin(context: android.content.Context, origin: com.telsalia.bigpay.util.analytics.BillSource) {
        BigPayApp.component(context).get(AppNavigator::class.java).trackEvent("bills_opened", mapOf("origin" to origin.value))
    }

    /** Ends the flow the screen of [context] belongs to: the screen closes. */
    fun finishFlow(context: android.content.Context) {
        (context as? android.app.Activity)?.finish()
    }

    /** The started screen that scan results go back to (held weakly), null when none is started. */
    private var attached: java.lang.ref.WeakReference<Activity>? = null

    /** The screen that scan results go back to, while it is started. */
    val attachedScreen: Activity? get() = attached?.get()

    /** [activity] is started: scan results go back to it. */
    fun attach(activity: Activity) {
        attached = java.lang.ref.WeakReference(activity)
    }

    /** [activity] stopped; a screen attached after it stays. */
    fun detach(activity: Activity) {
        if (attached?.get() === activity) attached = null
    }

    /** Starts the transfer flow of [type] (a local transfer opens the saved recipients of the user's country). */
    @JvmStatic
    fun openTransferType(activity: Activity, type: TransferType) {
        remittance.AmountFormatter().navigate(activity, type.flow)
    }

    /** The analytics page came to the front. */
    @JvmStatic
    fun onScreenResumed(context: android.content.Context) =
        BigPayApp.component(context).get(AppNavigator::class.java).trackEvent("analytics_shown")

    /** The analytics page left the front. */
    @JvmStatic
    fun onScreenPaused(context: android.content.Context) =
        BigPayApp.component(context).get(AppNavigator::class.java).trackEvent("analytics_left")

    /** Records that a spending category's detail was opened from the analytics page. */
    @JvmStatic
    fun openCategoryDetail(context: android.content.Context) =
        BigPayApp.component(context).get(AppNavigator::class.java).trackEvent("analytics_category_opened")

    /** [activity] is the started screen, as [attach]. */
    @JvmStatic
    fun registerScreen(activity: Activity) = attach(activity)

    /** Explains finding friends nearby: what the phone shares and with whom. */
    @JvmStatic
    fun openNearbyInfo(activity: Activity) {
        com.telsalia.bigpay.ui.generic.GenericInformActivity.launch(
            activity,
            inform.GenericInformModel(R.drawable.ic_id_type_info, activity.getString(R.string.nearby_info_title), activity.getString(R.string.nearby_info)),
        )
    }
}

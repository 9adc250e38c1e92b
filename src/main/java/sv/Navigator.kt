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
        activity.startActivity(Intent().setClassName(activity, destination.screen))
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
                activity.startActivity(Intent().setClassName(activity, "com.telsalia.bigpay.ui.cardorder.info.AddressActivity"))
            FlowType.PHONE_NUMBER ->
                activity.startActivity(Intent().setClassName(activity, "com.telsalia.bigpay.ui.settings.account.edit.phonenumber.ChangePhoneNumberActivity"))
            FlowType.PROFILE_PICTURE -> activity.startActivityForResult(
                Intent().setClassName(activity, "com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity")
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
}

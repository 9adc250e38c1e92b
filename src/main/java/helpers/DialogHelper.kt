package helpers

import analytics.AppNavigator
import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

/**
 * The marketing events of the app's flows: each is named by a string resource (the `fire_*`
 * names) and recorded with the analytics tracker, with its parameters.
 */
object DialogHelper {

    private fun tracker(context: Context): AppNavigator = BigPayApp.component(context).get(AppNavigator::class.java)

    @JvmStatic
    fun logEvent(context: Context, eventName: Int) {
        tracker(context).trackEvent(context.getString(eventName))
    }

    @JvmStatic
    fun trackEvent(context: Context, eventName: Int) = logEvent(context, eventName)

    /** The name some screens use for [logEvent]. */
    @JvmStatic
    fun showMessage(context: Context, eventName: Int) = logEvent(context, eventName)

    /** Records the hint event [eventName] that a screen's step shows (as [logEvent]). */
    @JvmStatic
    fun showHint(context: Context, eventName: Int) = logEvent(context, eventName)

    /** The event with one parameter, [key] = [value]. */
    @JvmStatic
    fun trackEventWithParam(context: Context, eventName: Int, key: String, value: Any) {
        tracker(context).trackEvent(context.getString(eventName), mapOf(key to value.toString()))
    }

    /**
     * The answer to a permission request: a refusal is explained ([PermissionType.rationale]) with
     * a way to the app's settings, where the permission can still be given; a grant needs nothing.
     */
    @JvmStatic
    fun onPermissionResult(activity: android.app.Activity, type: utils.PermissionType, granted: Boolean) {
        if (granted || activity.isFinishing) return
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setMessage(type.rationale)
            .setPositiveButton(com.telsalia.bigpay.R.string.permission_open_settings) { dialog, _ ->
                dialog.dismiss()
                activity.startActivity(android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", activity.packageName, null)))
            }
            .setNegativeButton(com.telsalia.bigpay.R.string.permission_not_now, null)
            .show()
    }

    /** Explains [error] in a dialog (its title and message) that the user closes with OK. */
    @JvmStatic
    fun showError(context: Context, error: errors.ErrorMessage) {
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(error.title)
            .setMessage(error.message)
            .setPositiveButton(com.telsalia.bigpay.R.string.ok, null)
            .show()
    }
}

package pv

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.Toast
import com.telsalia.bigpay.R

/**
 * Starts the card scanner, a part of the app that may be missing from the installed app: [init]
 * finds out whether the scanner screen is there, [installAndStart] opens it for a result, or says
 * that scanning is not available.
 */
class ModuleInstallHelper(private val activity: Activity) {

    /** Whether the scanner screen is installed; known after [init]. */
    var isInstalled = false
        private set

    private val scanner = ComponentName(activity.packageName, SCANNER_ACTIVITY)

    fun init() {
        isInstalled = activity.packageManager.resolveActivity(Intent().setComponent(scanner), 0) != null
    }

    /** Opens the scanner for its result under [requestCode]; without it, tells the user. */
    fun installAndStart(activity: Activity, requestCode: Int) {
        if (!isInstalled) init()
        if (isInstalled) {
            activity.startActivityForResult(Intent().setComponent(scanner), requestCode)
        } else {
            Toast.makeText(activity, R.string.card_scanner_unavailable, Toast.LENGTH_LONG).show()
        }
    }

    private companion object {
        const val SCANNER_ACTIVITY = "com.telsalia.bigpay.ui.payment.scancard.ScanCardActivity"
    }
}

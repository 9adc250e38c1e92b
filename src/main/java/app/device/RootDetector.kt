/*
 * Reports whether the device looks rooted by combining checks from b_2 with a scan for installed
 * packages from a fixed list. isDeviceRooted returns true as soon as any single check succeeds.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import sc.b_2

class RootDetector(private val context: Context) {
    companion object {
        /**
         * Exact package names. A match on any one of them makes hasRootManagerApp return true.
         */
        private val rootPackageNames = listOf(
            "com.koushikdutta.rommanager",
            "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN",
            "com.chelpus.luckypatcher"
        )
    }

    fun hasRootManagerApp(): Boolean {
        val packageManager = context.packageManager
        for (packageName in rootPackageNames) {
            try {
                // getPackageInfo throws NameNotFoundException for a missing package, so returning
                // normally means it is installed. The loop stops at the first match.
                packageManager.getPackageInfo(packageName, 0)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        return false
    }

    fun isDeviceRooted(): Boolean {
        val rootChecker = b_2(context)
        // The || chain short-circuits, so later checks, including the package scan, run only while
        // every earlier one has returned false.
        return rootChecker.i() ||
                rootChecker.g() ||
                rootChecker.c() ||
                rootChecker.e() ||
                rootChecker.k() ||
                rootChecker.h() ||
                rootChecker.f() ||
                rootChecker.d() ||
                hasRootManagerApp()
    }
}

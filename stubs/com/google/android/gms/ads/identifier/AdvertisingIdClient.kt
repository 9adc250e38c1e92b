// Stands in for com.google.android.gms.ads.identifier.AdvertisingIdClient (Play services ads
// identifier): the device's advertising id, made once and kept in the app's preferences, and the
// user's limit-ad-tracking choice from the secure settings. Like the service, it refuses the main thread.
package com.google.android.gms.ads.identifier

import android.content.Context
import android.os.Looper
import android.provider.Settings
import java.util.UUID

class AdvertisingIdClient {

    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    companion object {
        private const val PREFS = "com.google.android.gms.ads.identifier"
        private const val KEY_ID = "adid"

        @JvmStatic
        fun getAdvertisingIdInfo(context: Context): Info {
            check(Looper.myLooper() != Looper.getMainLooper()) { "Calling this from your main thread can lead to deadlock" }
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val id = prefs.getString(KEY_ID, null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString(KEY_ID, it).apply()
            }
            val limited = Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking", 0) == 1
            return Info(if (limited) "00000000-0000-0000-0000-000000000000" else id, limited)
        }
    }
}

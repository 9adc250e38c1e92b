/*
 * Returns the Google Play services availability code for the given context.
 * ConnectionResult.SUCCESS means usable, and LocationProvider treats any other code as an error.
 */
package app.device

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesChecker(private val context: Context) {
    fun getPlayServicesStatus(): Int {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
    }
}

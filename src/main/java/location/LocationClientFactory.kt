package location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/** Hands out the fused location client for a context. */
object LocationClientFactory {

    @JvmStatic
    fun create(context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
}

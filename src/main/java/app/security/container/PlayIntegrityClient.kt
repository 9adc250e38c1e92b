/*
 * Requests a Play Integrity token for a caller-supplied nonce after confirming that Google Play
 * services is present and recent enough.
 */
package app.security.container

import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse

class PlayIntegrityClient {

    fun requestIntegrityToken(context: Context, nonce: String): String {
        // The second argument is the minimum Play services version accepted.
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 13000000)
        if (status != ConnectionResult.SUCCESS) {
            val canBeResolved = GoogleApiAvailability.getInstance().isUserResolvableError(status)
            // The notification is shown whether or not the error is user resolvable, and the call
            // then always throws.
            GoogleApiAvailability.getInstance().showErrorNotification(context, status)
            throw Exception(
                "Play Services not available. Result: $status, user resolvable: $canBeResolved"
            )
        }

        val integrityManager = IntegrityManagerFactory.create(context)
        val integrityTokenRequest: IntegrityTokenRequest =
            IntegrityTokenRequest.builder()
                .setCloudProjectNumber(48393811408)
                .setNonce(nonce)
                .build()
        val integrityTokenResponse: Task<IntegrityTokenResponse> =
            integrityManager.requestIntegrityToken(integrityTokenRequest)
        // Tasks.await blocks until the request finishes, throws if called on the main thread, and
        // wraps a failed request in ExecutionException.
        val res = Tasks.await(integrityTokenResponse)
        return res.token()
    }

    companion object
}

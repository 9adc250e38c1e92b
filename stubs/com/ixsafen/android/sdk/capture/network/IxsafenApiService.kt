// Stands in for the Ixsafen capture SDK's IxsafenApiService (uploads through the API client, renewing
// the token through the expiration handler); the vendor's service is not reachable here, so it only
// holds what the SDK's graph gives it.
package com.ixsafen.android.sdk.capture.network

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler
import com.ixsafen.api.client.IxsafenAPI

class IxsafenApiService(
    val api: IxsafenAPI,
    val tokenProvider: IxsafenTokenProvider,
    val identityInteractor: IdentityInteractor,
    val expirationHandler: TokenExpirationHandler,
)

// Stands in for the Ixsafen API client (the vendor's document-check service, not reachable here).
package com.ixsafen.api.client

import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * The client that [ClientFactory] configures: the service's address, an HTTP client that adds the
 * token and pins the service's certificates, and the JSON mapper for the API's data classes.
 */
class IxsafenAPI(
    val baseUrl: HttpUrl,
    val httpClient: OkHttpClient,
    val gson: Gson,
)

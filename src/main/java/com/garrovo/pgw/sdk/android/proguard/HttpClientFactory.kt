package com.garrovo.pgw.sdk.android.proguard

/**
 * Provides the [HttpClient] that a service's calls go through.
 */
fun interface HttpClientFactory {
    fun create(): HttpClient
}

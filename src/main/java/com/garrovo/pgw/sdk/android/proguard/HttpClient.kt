package com.garrovo.pgw.sdk.android.proguard

/**
 * Runs one HTTP exchange, blocking until the response head has arrived.
 */
interface HttpClient {
    fun execute(request: HttpRequest): HttpResponse2
}

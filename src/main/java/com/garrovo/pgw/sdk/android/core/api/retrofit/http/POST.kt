package com.garrovo.pgw.sdk.android.core.api.retrofit.http

/**
 * Makes a service method an HTTP POST to [value], a path under the service's base URL.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class POST(val value: String)

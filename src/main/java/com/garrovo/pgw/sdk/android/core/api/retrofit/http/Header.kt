package com.garrovo.pgw.sdk.android.core.api.retrofit.http

/**
 * Sends the parameter's value as the request header named [value].
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Header(val value: String)

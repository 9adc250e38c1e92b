package com.garrovo.pgw.sdk.android.proguard

/**
 * A body that could not be converted; [cause] tells why.
 */
class ConverterException(cause: Throwable) : Exception(cause.message, cause)

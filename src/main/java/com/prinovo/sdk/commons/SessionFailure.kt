package com.prinovo.sdk.commons

/**
 * Why a capture session gave up: its error code and the details in words.
 */
class SessionFailure(val code: Int, private val details: String) {
    fun details(): String = details
}

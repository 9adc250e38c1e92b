package com.prinovo.sdk.errors

/**
 * Network failures, with the code reported to callbacks.
 */
enum class NetworkErrorType(private val code: Int, val message: String) {
    NETWORKING_ERROR(2001, "Networking error"),
    PARSING_ERROR(2002, "Parsing error"),
    SERVER_ERROR(2003, "Server error"),
    UNAUTHORIZED(2004, "Unauthorized");

    fun errorCode(): Int = code
}

package com.prinovo.sdk.commons

/**
 * A successful send: the HTTP status and the body the server answered with.
 */
data class SendResult(val statusCode: Int, val body: String)

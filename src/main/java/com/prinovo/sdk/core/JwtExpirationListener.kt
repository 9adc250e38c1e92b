package com.prinovo.sdk.core

/**
 * Told when the token of the prepared session expires.
 */
fun interface JwtExpirationListener {
    fun onJwtExpired()
}

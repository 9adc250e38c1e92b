/*
 * Sealed set of credential kinds: a JWT, a session token, or Anonymous.
 */
package app.mapper

sealed class AuthToken {
    data class Jwt(val value: String) : AuthToken()
    data class SessionToken(val value: String) : AuthToken()
    object Anonymous : AuthToken()
}

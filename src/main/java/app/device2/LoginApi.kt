package app.device2

/** The device-data back end's log-in: an auth key exchanged for an access token. */
fun interface LoginApi {
    fun login(request: LoginNetwork): CallResult<TokenResponse>
}

/** The log-in request: the auth key the app was given. */
data class LoginNetwork(val authKey: String)

/** The log-in answer: the access token and its type (e.g. "Bearer"). */
data class TokenResponse(val accessToken: String, val tokenType: String)

/** The token the interceptor sends: "[type] [value]" in the Authorization header. */
data class Token(val value: String, val type: String)

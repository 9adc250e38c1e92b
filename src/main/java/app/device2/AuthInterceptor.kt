/*
 * Adds an Authorization header of the form "<type> <value>" from the current _token to every
 * request passed through the chain. When the server answers 401 and _auth is not empty, it calls
 * _api.login with _auth, stores the returned token in _token and retries the request once with the
 * new header. Any other response, or a failed login, goes back to the caller as received.
 */
package app.device2

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

data class AuthInterceptor(
    val _auth: String,
    var _token: Token,
    private val _api: LoginApi
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        var requestBuilder: Request = originalRequest.newBuilder().header(
            "Authorization",
            "${_token.type} ${_token.value}"
        ).method(originalRequest.method, originalRequest.body).build()
        val response = chain.proceed(requestBuilder)
        // An empty _auth skips the re-login entirely, so the 401 response is returned unchanged.
        if (response.code == 401 && _auth.isNotEmpty()) {
            when (val apiResponse = _api.login(LoginNetwork(_auth))) {
                is CallResult.Success -> {
                    val newToken = apiResponse.value
                    _token = Token(newToken.accessToken, newToken.tokenType)
                    requestBuilder = originalRequest.newBuilder().header(
                        "Authorization",
                        "${_token.type} ${_token.value}"
                    ).method(originalRequest.method, originalRequest.body).build()
                    response.close()
                    val resp = chain.proceed(requestBuilder)
                    // The retry's response is returned whether or not it succeeds, since the
                    // first 401 response has already been closed.
                    return resp
                }
                else -> {
                    return response
                }
            }
        }
        return response
    }
}

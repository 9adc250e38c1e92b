package api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session's access token to each call while a user is logged in.
 */
class AuthHeaderInterceptor(private val session: SessionStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = session.accessToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}

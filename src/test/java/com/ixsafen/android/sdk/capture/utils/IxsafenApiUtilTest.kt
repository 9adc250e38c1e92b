/*
 * Checks the API client built from an SDK token and config. The base URL comes from the "url"
 * claim in the token's payload. Each request carries a Bearer header taken from the token supplier
 * at the moment the request is sent. A token with no "url" claim makes the config builder throw
 * IllegalArgumentException.
 */
package com.ixsafen.android.sdk.capture.utils

import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.ixsafen.api.client.token.Token
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class IxsafenApiUtilTest {
    /**
     * Builds a JWT-shaped string of three base64url parts without padding: a header with alg none,
     * the given payload, and a literal signature. Only the payload matters to these tests.
     */
    private fun sdkToken(payload: String) =
        listOf("{\"alg\":\"none\"}", payload, "sig").joinToString(".") {
            Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray())
        }

    private fun config(token: String) = IxsafenConfig.builder(RuntimeEnvironment.getApplication())
        .withSDKToken(token)
        .withCustomFlow(arrayOf(DocumentCaptureStepBuilder.forPassport().build()))
        .build()

    @Test
    fun clientCallsTheServiceTheTokenNamesWithTheCurrentToken() {
        var current = "t-1"
        // The supplier reads current on each call, so a later change to current reaches later
        // requests.
        val api = IxsafenApiUtil.createIxsafenApiClient(
            { Token(current) },
            config(sdkToken("{\"url\":\"http://127.0.0.1:8080/ixsafen/\"}")),
        )
        assertEquals("127.0.0.1", api.baseUrl.host)

        val sent = mutableListOf<String?>()
        // This interceptor is appended after the client's own interceptors, so it sees the
        // Authorization header they add. It then answers with 204 itself, so no request goes to
        // the network.
        val client = api.httpClient.newBuilder().addInterceptor { chain ->
            sent += chain.request().header("Authorization")
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("No Content").body("".toResponseBody()).build()
        }.build()
        client.newCall(Request.Builder().url(api.baseUrl).build()).execute().close()
        // Changing the token between the two calls shows that the header is rebuilt for each
        // request, not fixed when the client is built.
        current = "t-2"
        client.newCall(Request.Builder().url(api.baseUrl).build()).execute().close()

        assertEquals(listOf("Bearer t-1", "Bearer t-2"), sent)
    }

    @Test(expected = IllegalArgumentException::class)
    fun tokenThatNamesNoServiceIsRefused() {
        config(sdkToken("{\"sub\":\"user\"}"))
    }
}

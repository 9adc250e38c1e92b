/*
 * Shared helpers for the gateway tests. One starts the local gateway server and initializes the
 * SDK. The others turn the SDK's callback calls into blocking calls by running the main looper
 * until a result arrives.
 */
package com.garrovo.pgw.sdk

import android.content.Context
import android.os.Looper
import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.gateway.GatewayServer

/** Starts the gateway stand-in and sets the SDK up for its sandbox environment. */
fun startGateway(): GatewayServer {
    val gateway = GatewayServer().start()
    val context: Context = RuntimeEnvironment.getApplication()
    PGWSDK.initialize(
        PGWSDKParamsBuilder(context, APIEnvironment.Sandbox).setClientId("client-42").setLocale("en").build()
    )
    return gateway
}

/** Runs an SDK call and waits, running the main looper, for its callback. */
fun <T> await(call: (APIResponseCallback<T>) -> Unit): T {
    // Holds whichever callback fires first; it stays null until then.
    var result: Result<T>? = null
    call(object : APIResponseCallback<T> {
        override fun onResponse(response: T) {
            result = Result.success(response)
        }

        override fun onFailure(error: Throwable) {
            result = Result.failure(error)
        }
    })
    waitFor { result != null }
    // A failure callback is rethrown here, so the test fails with the SDK's own error.
    return result!!.getOrThrow()
}

/**
 * Polls for up to 20 seconds, running main-looper tasks and sleeping 5 ms between checks. On
 * expiry, check throws IllegalStateException with "timed out".
 */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

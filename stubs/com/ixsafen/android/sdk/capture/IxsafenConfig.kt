// Stands in for the Ixsafen capture SDK's IxsafenConfig (what a host app starts the flow with).
package com.ixsafen.android.sdk.capture

import android.content.Context
import com.google.gson.JsonParser
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import java.io.Serializable
import java.util.Base64

class IxsafenConfig private constructor(
    val token: String,
    val flowSteps: List<FlowStep>,
    /** The service the SDK uploads to, as the SDK token names it. */
    val baseUrl: String,
    val apiCertificatePinningPKHashes: Array<String>?,
) : Serializable {

    class Builder internal constructor(@Suppress("unused") context: Context) {
        private var token: String? = null
        private var flowSteps: List<FlowStep> = emptyList()
        private var pinningHashes: Array<String>? = null

        fun withSDKToken(token: String) = apply { this.token = token }

        fun withCustomFlow(flowSteps: Array<FlowStep>) = apply { this.flowSteps = flowSteps.toList() }

        fun withCertificatePinning(hashes: Array<String>) = apply { this.pinningHashes = hashes }

        /**
         * The token must be an SDK token (a JWT whose payload names the service in "url") and the
         * flow must have at least one step.
         */
        fun build(): IxsafenConfig {
            val sdkToken = token
            require(!sdkToken.isNullOrBlank()) { "An SDK token is required" }
            require(flowSteps.isNotEmpty()) { "The flow needs at least one step" }
            return IxsafenConfig(sdkToken, flowSteps, apiUrlOf(sdkToken), pinningHashes)
        }

        private fun apiUrlOf(sdkToken: String): String {
            val parts = sdkToken.split('.')
            require(parts.size == 3) { "The SDK token is not a JWT" }
            val payload = try {
                JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
            } catch (e: RuntimeException) {
                throw IllegalArgumentException("The SDK token's payload is not readable", e)
            }
            val url = payload.get("url")
            require(url != null && url.isJsonPrimitive) { "The SDK token names no service url" }
            return url.asString
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}

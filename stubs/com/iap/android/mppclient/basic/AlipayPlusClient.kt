// Stand-in for the Alipay+ MPP client SDK's entry point, com.iap.android.mppclient.basic
// .AlipayPlusClient: configuration, the wallet's registered services, region and logo look-ups,
// quotes, and launching a merchant code. Its answers come from an in-memory AlipayPlusNetwork.
package com.iap.android.mppclient.basic

import android.content.Context
import android.telephony.TelephonyManager
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.AcceptanceMarkLogo
import com.iap.android.mppclient.basic.model.CommonOAuthServiceParams
import com.iap.android.mppclient.basic.model.CommonOAuthServiceResult
import com.iap.android.mppclient.basic.model.DecodeServiceParams
import com.iap.android.mppclient.basic.model.DecodeServiceResult
import com.iap.android.mppclient.basic.model.InquireQuoteParams
import com.iap.android.mppclient.basic.model.InquireQuoteResult
import com.iap.android.mppclient.basic.service.CommonOAuthService
import com.iap.android.mppclient.mpm.model.LaunchParams
import com.iap.android.mppclient.mpm.model.LaunchResult
import com.iap.android.mppclient.mpm.service.MPMService
import java.math.RoundingMode
import java.util.Locale
import java.util.UUID

/**
 * A single shared client, reached through getInstance, holds the configuration, the last
 * CommonOAuthService and MPMService registered, and a network that can be swapped through its
 * public property. Until setConfiguration is called, region support is false, logos are null, and
 * quotes and launches fail with NOT_CONFIGURED. A quote is the network's rate rounded half-up to
 * eight places with trailing zeros dropped, so 0.123456789 becomes "0.12345679", and it expires
 * five minutes after it is made. A launch signs in only when the client ID has no session, and a
 * payload settled a second time comes back as DUPLICATE.
 */
class AlipayPlusClient private constructor() {

    /** Stand-in only: the network this client talks to. */
    var network = AlipayPlusNetwork()

    var configuration: AlipayPlusClientConfiguration? = null
        private set

    private var oAuthService: CommonOAuthService? = null
    private var mpmService: MPMService? = null

    fun setConfiguration(context: Context, configuration: AlipayPlusClientConfiguration) {
        this.configuration = configuration
    }

    fun registerService(service: Any) {
        if (service is CommonOAuthService) oAuthService = service
        if (service is MPMService) mpmService = service
    }

    /** The SIM's (else the network's, else the device locale's) country, upper case; null when none is known. */
    fun getCurrentRegion(context: Context): String? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val candidates = listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
        return candidates.firstOrNull { !it.isNullOrEmpty() }?.uppercase(Locale.US)
    }

    fun isAlipayPlusSupportedRegion(context: Context, region: String): Boolean =
        configuration != null && network.isSupported(region)

    /** Null before setConfiguration. */
    fun getAcceptanceMarkLogos(context: Context, scenario: String, region: String): List<AcceptanceMarkLogo>? =
        if (configuration == null) null else network.logos(scenario, region)

    fun inquireQuote(params: InquireQuoteParams, callback: Callback<InquireQuoteResult>) {
        val sell = params.sellCurrency
        val buy = params.buyCurrency
        if (configuration == null) {
            callback.onFailure(NOT_CONFIGURED, "setConfiguration has not been called")
            return
        }
        if (sell.isNullOrEmpty() || buy.isNullOrEmpty()) {
            callback.onFailure(PARAM_ILLEGAL, "sellCurrency and buyCurrency are required")
            return
        }
        val rate = network.rate(sell, buy)
        if (rate == null) {
            callback.onFailure("QUOTE_NOT_FOUND", "no quote for $sell/$buy")
            return
        }
        callback.onSuccess(
            InquireQuoteResult(
                UUID.randomUUID().toString(), sell.uppercase(), buy.uppercase(),
                rate.setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(),
                System.currentTimeMillis() + QUOTE_VALIDITY_MS
            )
        )
    }

    /**
     * Opens a merchant-presented code: signs the user in through the wallet's OAuth service when
     * this client has no session, then asks the wallet's MPM service to decode (pay) the code and
     * carries out the payment that the wallet hands back to the SDK.
     */
    fun launch(context: Context, params: LaunchParams, callback: Callback<LaunchResult>) {
        val config = configuration
        val url = params.url
        when {
            config == null -> callback.onFailure(NOT_CONFIGURED, "setConfiguration has not been called")
            url.isNullOrEmpty() -> callback.onFailure(PARAM_ILLEGAL, "url is required")
            network.merchant(url) == null -> callback.onFailure("UNKNOWN_CODE", "not an Alipay+ code: $url")
            network.isSignedIn(config.clientId) -> decode(url, callback)
            else -> signIn(config) { errorCode, errorMessage ->
                if (errorCode == null) decode(url, callback) else callback.onFailure(errorCode, errorMessage)
            }
        }
    }

    /** Carries out a payment action that the wallet handed to the SDK outside a launch. */
    fun handleBySdkAction(context: Context, sdkActionPayload: String): AlipayPlusNetwork.Payment =
        network.settle(sdkActionPayload, null)

    private fun signIn(config: AlipayPlusClientConfiguration, done: (String?, String?) -> Unit) {
        val service = oAuthService ?: return done(SERVICE_NOT_FOUND, "no CommonOAuthService registered")
        val params = CommonOAuthServiceParams().apply {
            clientId = config.clientId
            scopes = listOf("AGREEMENT_PAY", "USER_LOGIN_ID")
        }
        service.getAuthCode(params, object : Callback<CommonOAuthServiceResult> {
            override fun onSuccess(result: CommonOAuthServiceResult?) {
                if (network.signIn(config.clientId, result?.authCode)) done(null, null)
                else done("INVALID_AUTH_CODE", "the authorization code was refused")
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) = done(errorCode ?: "OAUTH_FAILED", errorMessage)
        })
    }

    private fun decode(codeValue: String, callback: Callback<LaunchResult>) {
        val service = mpmService ?: return callback.onFailure(SERVICE_NOT_FOUND, "no MPMService registered")
        service.decode(DecodeServiceParams(codeValue), object : Callback<DecodeServiceResult> {
            override fun onSuccess(result: DecodeServiceResult?) {
                val payload = result?.sdkActionPayload
                if (payload == null) {
                    // The wallet handled the code itself.
                    callback.onSuccess(LaunchResult(null, "HANDLED_BY_WALLET", null))
                } else {
                    val payment = network.settle(payload, codeValue)
                    callback.onSuccess(LaunchResult(payment.paymentId, payment.status, payload))
                }
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) = callback.onFailure(errorCode, errorMessage)
        })
    }

    companion object {
        const val NOT_CONFIGURED = "NOT_CONFIGURED"
        const val PARAM_ILLEGAL = "PARAM_ILLEGAL"
        const val SERVICE_NOT_FOUND = "SERVICE_NOT_FOUND"
        private const val QUOTE_VALIDITY_MS = 5 * 60 * 1000L

        private val instance = AlipayPlusClient()

        @JvmStatic
        fun getInstance(): AlipayPlusClient = instance
    }
}

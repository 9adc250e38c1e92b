/*
 * Wraps the Alipay+ client singleton for the Flutter side. setConfiguration sets it up with the
 * application context and registers the OAuth and payment services, both built on the same plugin;
 * the region, logo, quote, launch and action calls then go straight to the SDK. The quote and
 * launch calls each answer their MethodChannel.Result from the SDK callback: on success with a map
 * of the result's fields, or null when the SDK returns no result; on failure with the SDK's error
 * code and message.
 */
package alipay

import alipay.auth.AlipayOAuthService
import android.content.Context
import app.leanplum.AlipayClientPlugin
import com.iap.android.mppclient.basic.AlipayPlusClient
import com.iap.android.mppclient.basic.AlipayPlusClientConfiguration
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.AcceptanceMarkLogo
import com.iap.android.mppclient.basic.model.InquireQuoteParams
import com.iap.android.mppclient.basic.model.InquireQuoteResult
import com.iap.android.mppclient.mpm.model.LaunchParams
import com.iap.android.mppclient.mpm.model.LaunchResult
import io.flutter.plugin.common.MethodChannel
import payment.alipay.AlipayPaymentService

/**
 * The app's side of the Alipay+ client SDK: configures it with the wallet's OAuth and payment
 * services (both answered by the Flutter side through [AlipayClientPlugin]) and hands the SDK's
 * answers back to Flutter.
 */
object AlipayClientSdk {

    /**
     * Fetched from getInstance on each access; the object holds no client of its own.
     */
    private val client: AlipayPlusClient
        get() = AlipayPlusClient.getInstance()

    fun setConfiguration(envType: String, clientId: String, siteName: String?, context: Context, plugin: AlipayClientPlugin) {
        // The application context is passed rather than the caller's context. The configuration is
        // set before the services are registered, and both services take the same plugin.
        client.setConfiguration(context.applicationContext, AlipayPlusClientConfiguration(envType, clientId, siteName))
        client.registerService(AlipayOAuthService(plugin))
        client.registerService(AlipayPaymentService(plugin))
    }

    fun getCurrentRegion(context: Context): String? = client.getCurrentRegion(context)

    fun isAlipayPlusSupportedRegion(context: Context, region: String): Boolean =
        client.isAlipayPlusSupportedRegion(context, region)

    fun getAcceptanceMarkLogos(context: Context, scenario: String, region: String): List<AcceptanceMarkLogo>? =
        client.getAcceptanceMarkLogos(context, scenario, region)

    /** Answers [result] with the quote as a map, or with the SDK's error code. */
    fun inquireQuote(params: InquireQuoteParams, result: MethodChannel.Result) {
        client.inquireQuote(params, object : Callback<InquireQuoteResult> {
            override fun onSuccess(quote: InquireQuoteResult?) {
                // A null quote is answered as a success with null, not as an error.
                result.success(
                    quote?.let {
                        mapOf(
                            "quoteId" to it.quoteId,
                            "sellCurrency" to it.sellCurrency,
                            "buyCurrency" to it.buyCurrency,
                            "quotePrice" to it.quotePrice,
                            "quoteExpiryTime" to it.quoteExpiryTime
                        )
                    }
                )
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                // A null error code becomes "UNKNOWN_ERROR". The message passes through unchanged,
                // and the details are always null.
                result.error(errorCode ?: "UNKNOWN_ERROR", errorMessage, null)
            }
        })
    }

    /** Opens the code in the SDK; [result] gets the payment's id and status, or the SDK's error code. */
    fun launch(context: Context, launchParams: LaunchParams, result: MethodChannel.Result) {
        client.launch(context, launchParams, object : Callback<LaunchResult> {
            override fun onSuccess(launchResult: LaunchResult?) {
                // A null launch result is answered as a success with null, the same as a null
                // quote.
                result.success(
                    launchResult?.let {
                        mapOf(
                            "paymentId" to it.paymentId,
                            "paymentStatus" to it.paymentStatus,
                            "sdkActionPayload" to it.sdkActionPayload
                        )
                    }
                )
            }

            override fun onFailure(errorCode: String?, errorMessage: String?) {
                result.error(errorCode ?: "UNKNOWN_ERROR", errorMessage, null)
            }
        })
    }

    /**
     * Hands the payload to the SDK without a callback, so nothing is sent back to Flutter.
     */
    fun handleBySdkAction(context: Context, actionPayload: String) {
        client.handleBySdkAction(context, actionPayload)
    }
}

/*
 * Bridges a Flutter method channel and the Alipay client SDK in both directions. Dart calls arrive
 * through the handler registered in attachToEngine. That handler checks the named arguments,
 * forwards them to AlipayClientSdk and answers through the channel result, either at once or by
 * handing the result to the SDK for later. In the other direction, createAuthorizationCode and
 * userInitiatedPay call into Dart over the same channel, and two private result handlers turn the
 * reply into Kotlin callbacks. attachToEngine must run before either outgoing call, because both
 * rely on the stored channel.
 */
package app.leanplum

import alipay.AlipayClientSdk
import logging.Logger
import android.content.Context
import com.iap.android.mppclient.basic.model.InquireQuoteParams
import com.iap.android.mppclient.mpm.model.LaunchParams
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter plugin that integrates with Alipay Client SDK.
 * Handles setup configuration and provides authorization methods for payment flows.
 */

class AlipayClientPlugin(private val context: Context) {

    /**
     * Stays null until attachToEngine runs. While it is null, both outgoing calls skip
     * invokeMethod and report INTERNAL_ERROR through onError.
     */
    private var methodChannel: MethodChannel? = null

    /**
     * Each call creates and stores a new channel, so outgoing calls always go to the engine passed
     * most recently.
     */
    fun attachToEngine(flutterEngine: FlutterEngine) {
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.bigpayme/alipay_client_sdk")
        methodChannel?.setMethodCallHandler { call, result ->
            handleMethodCall(call, result)
        }
    }


    /**
     * Dispatches on the method name. Each branch either answers the result itself or passes it to
     * an SDK call that answers it. Unknown names get notImplemented, which surfaces on the Dart
     * side as a MissingPluginException.
     */
    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "setConfiguration" -> {
                val env = call.argument<String>("envType")
                val clientId = call.argument<String>("clientId")
                val siteName = call.argument<String>("siteName")

                // Only envType and clientId are required. A missing siteName is passed on as null.
                // This plugin instance is handed to the SDK along with the configuration.
                if (clientId != null && env != null) {
                    AlipayClientSdk.setConfiguration(
                        envType = env,
                        clientId = clientId,
                        siteName = siteName,
                        context = context,
                        plugin = this@AlipayClientPlugin
                    )
                    result.success(true)
                } else {
                    result.error("MISSING_PARAMS", "One or more parameters are missing", null)
                }
            }

            "getCurrentRegion" -> {
                // Takes no arguments and returns the SDK's answer for this context unchanged.
                val region = AlipayClientSdk.getCurrentRegion(context)
                result.success(region)
            }

            "isAlipayPlusSupportedRegion" -> {
                val region = call.argument<String>("region")
                if (region != null) {
                    val isRegionSupported = AlipayClientSdk.isAlipayPlusSupportedRegion(context, region)
                    result.success(isRegionSupported)
                } else {
                    result.error("MISSING_REGION", "Region parameter is required", null)
                }
            }

            "getAcceptanceMarkLogos" -> {
                val scenario = call.argument<String>("scenario")
                // The value is read from the "region" argument but passed as the SDK's source
                // currency parameter.
                val sourceCurrency = call.argument<String>("region")
                if (scenario != null && sourceCurrency != null) {
                    // Each logo is flattened into a map of logoUrl and logoName so it can cross
                    // the channel codec. If the SDK returns null, Dart receives null rather than
                    // an empty list.
                    val logos = AlipayClientSdk.getAcceptanceMarkLogos(context, scenario, sourceCurrency)?.map {
                        mapOf(
                            "logoUrl" to it.logoUrl,
                            "logoName" to it.logoName
                        )
                    }?.toList()
                    result.success(logos)
                } else {
                    result.error("MISSING_PARAMS", "One or more parameters are missing", null)
                }
            }

            "inquireQuote" -> {
                val sellCurrency = call.argument<String>("sellCurrency")
                val buyCurrency = call.argument<String>("buyCurrency")

                if (sellCurrency != null && buyCurrency != null) {
                    val params = InquireQuoteParams()
                    params.buyCurrency = buyCurrency
                    params.sellCurrency = sellCurrency
                    // The result is not answered here; the SDK call receives it and replies in its
                    // place.
                    AlipayClientSdk.inquireQuote(params, result)
                } else {
                    result.error("MISSING_PARAMETERS", "sellCurrency and buyCurrency parameters are required", null)
                }
            }

            "launch" -> {
                val url = call.argument<String>("url")
                val acDecodeConfig = call.argument<String>("acDecodeConfig")
                val userAgent = call.argument<String>("userAgent")

                // Only url is required. acDecodeConfig and userAgent are copied even when null.
                if (url != null) {
                    val launchParams = LaunchParams()
                    launchParams.url = url
                    launchParams.acDecodeConfig = acDecodeConfig
                    launchParams.userAgent = userAgent
                    // As with inquireQuote, the result is handed to the SDK rather than answered
                    // here.
                    AlipayClientSdk.launch(context, launchParams, result)
                } else {
                    result.error("MISSING_PARAMETERS", "url parameter is required", null)
                }
            }

            "handleBySdkAction" -> {
                val actionPayload = call.argument<String>("actionPayload")
                if (actionPayload != null) {
                    AlipayClientSdk.handleBySdkAction(context, actionPayload)
                    // Answered with null as soon as handleBySdkAction returns without throwing.
                    result.success(null)
                } else {
                    result.error("MISSING_PARAMETERS", "actionPayload parameter is required", null)
                }
            }

            else -> result.notImplemented()
        }
    }


    /**
     * Asks the Dart side for an authorization code, sending no arguments, and reports the reply
     * through AuthCodeResultHandler. onError fires immediately if the channel is not attached or
     * invokeMethod throws. Otherwise the handler invokes whichever callback matches Dart's reply.
     */
    fun createAuthorizationCode(
        onSuccess: (String?) -> Unit,
        onError: (String, String?, Any?) -> Unit,
        onNotImplemented: () -> Unit
    ) {
        methodChannel?.let { channel ->
            try {
                channel.invokeMethod(
                    "createAuthorizationCode",
                    null,
                    AuthCodeResultHandler(onSuccess, onError, onNotImplemented)
                )
            } catch (e: Exception) {
                Logger.exception(e, "Error invoking createAuthorizationCode: ${e.message}")
                // The caught exception itself becomes the error details, whereas the not-attached
                // path passes null.
                onError("INTERNAL_ERROR", "An internal error occurred: ${e.message}", e)
            }
        } ?: run {
            Logger.error("MethodChannel not initialized")
            onError("INTERNAL_ERROR", "MethodChannel not initialized", null)
        }
    }
    /**
     * Same flow as createAuthorizationCode, but it sends codeValue as the only argument. It
     * expects a map back holding actionType and actionPayload, which is delivered as a Pair.
     */
    fun userInitiatedPay(
        codeValue: String,
        onSuccess: (Pair<String?, String?>) -> Unit,
        onError: (String, String?, Any?) -> Unit,
        onNotImplemented: () -> Unit
    ) {
        methodChannel?.let { channel ->
            try {
                channel.invokeMethod(
                    "userInitiatedPay",
                    codeValue,
                    PayResultHandler(onSuccess, onError, onNotImplemented)
                )
            } catch (e: Exception) {
                Logger.exception(e, "Error invoking userInitiatedPay: ${e.message}")
                onError("INTERNAL_ERROR", "An internal error occurred: ${e.message}", e)
            }
        } ?: run {
            Logger.error("MethodChannel not initialized")
            onError("INTERNAL_ERROR", "MethodChannel not initialized", null)
        }
    }

    /**
     * Handler for createAuthorizationCode method result
     */
    private class AuthCodeResultHandler(
        private val onSuccess: (String?) -> Unit,
        private val onError: (String, String?, Any?) -> Unit,
        private val onNotImplemented: () -> Unit
    ) : MethodChannel.Result {
        /**
         * Any Map reply counts as success. If authCode is missing or not a String, onSuccess
         * receives null. Any other reply, including null, goes to onError with code INVALID_RESULT
         * and empty-string details.
         */
        override fun success(result: Any?) {
            if (result is Map<*, *>) {
                val authCode = result["authCode"] as? String
                Logger.info("createAuthorizationCode success")
                onSuccess(authCode)
            } else {
                Logger.info("createAuthorizationCode with unknown result format")
                onError("INVALID_RESULT", "createAuthorizationCode with unknown result format", "")
            }
        }

        /**
         * Passes Dart's error code, message and details through unchanged after logging them.
         */
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            Logger.error("createAuthorizationCode error: $errorCode, $errorMessage")
            onError(errorCode, errorMessage, errorDetails)
        }

        /**
         * Reached when the Dart side has no handler registered for createAuthorizationCode.
         */
        override fun notImplemented() {
            Logger.error("createAuthorizationCode not implemented")
            onNotImplemented()
        }
    }

    /**
     * Handler for userInitiatedPay method result
     */
    private class PayResultHandler(
        private val onSuccess: (Pair<String?, String?>) -> Unit,
        private val onError: (String, String?, Any?) -> Unit,
        private val onNotImplemented: () -> Unit
    ) : MethodChannel.Result {
        /**
         * Each field is cast separately, so a map holding only actionType yields Pair(actionType,
         * null). Non-map replies become INVALID_RESULT, as in AuthCodeResultHandler.
         */
        override fun success(result: Any?) {
            if (result is Map<*, *>) {
                val actionType = result["actionType"] as? String
                val actionPayload = result["actionPayload"] as? String
                Logger.info("userInitiatedPay success - actionType: $actionType, sdkActionPayload: $actionPayload")
                onSuccess(Pair(actionType, actionPayload))
            } else {
                Logger.info("userInitiatedPay with unknown result format")
                onError("INVALID_RESULT", "userInitiatedPay with unknown result format", "")
            }
        }

        /**
         * Passes Dart's error through unchanged after logging it.
         */
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            Logger.error("userInitiatedPay error: $errorCode, $errorMessage")
            onError(errorCode, errorMessage, errorDetails)
        }

        override fun notImplemented() {
            Logger.error("userInitiatedPay not implemented")
            onNotImplemented()
        }
    }

    companion object {
    }
}

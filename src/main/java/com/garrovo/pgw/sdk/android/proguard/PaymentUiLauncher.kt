/*
 * Shows the Flutter payment screen for a transaction and turns what the Dart side reports into a
 * TransactionResultResponse for the callback. launch validates the request, then moves to the
 * activity's UI thread. There it gets the cached engine, binds a MethodChannel handler to it and
 * starts a FlutterActivity on that engine. The Dart side calls paymentInitial to receive the
 * token, then paymentResult or paymentCancel; deliverResult maps each outcome to a response code.
 * A channel connection error drops the cached engine and relaunches, up to retryCount times.
 */
package com.garrovo.pgw.sdk.android.proguard

import android.app.Activity
import android.content.Context
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Locale
import org.json.JSONObject

class PaymentUiLauncher(
    private val request: TransactionResultRequest?,
    private val callback: APIResponseCallback<TransactionResultResponse>?
) {
    /**
     * Read once when the launcher is built; it may be null, and the engine and intent code
     * dereference it with !!.
     */
    private val context: Context? = PGWSDK.getInstance().pgwsdkParams.context?.get()

    /**
     * Remaining relaunch attempts after a channel connection error; only handleMethodCall
     * decrements it.
     */
    private var retryCount: Int = 3

    fun launch() {
        if (!validate()) return
        // If the weak activity reference has been cleared by now, nothing starts and no callback
        // is made.
        request?.paymentUI?.activity?.get()?.runOnUiThread { startPaymentUi(this) }
    }

    private fun getOrCreateEngine(): FlutterEngine? {
        var engine: FlutterEngine? = null

        // One engine is shared under ENGINE_ID across launches; a new one runs the default Dart
        // entrypoint before it is cached, so Dart code is running when the activity attaches.
        if (!FlutterEngineCache.getInstance().contains(ENGINE_ID)) {
            engine = FlutterEngine(context!!)
            engine!!.getDartExecutor().executeDartEntrypoint(DartEntrypoint.createDefault())
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine)
        } else {
            engine = FlutterEngineCache.getInstance().get(ENGINE_ID)
        }

        return engine
    }

    /**
     * Collects missing fields as a comma-separated list; a null request gives
     * "transactionResultRequest, paymentUIRequest, activity, paymentToken", because every later
     * check also fails on null.
     */
    private fun validate(): Boolean {
        var valid = true
        var field = ""

        if (request == null) {
            field = if (field.isNullOrEmpty()) "" else "$field, "
            field += "transactionResultRequest"
        }

        if (request == null || request.paymentUI == null) {
            field = if (field.isNullOrEmpty()) "" else "$field, "
            field += "paymentUIRequest"
        }

        if (request?.paymentUI?.activity?.get() == null) {
            field = if (field.isNullOrEmpty()) "" else "$field, "
            field += "activity"
        }

        if (request == null || request.paymentToken.isNullOrEmpty()) {
            field = if (field.isNullOrEmpty()) "" else "$field, "
            field += "paymentToken"
        }

        // Any missing field is reported as code 0099 through onResponse, and launch then stops.
        if (!field.isNullOrEmpty()) {
            valid = false

            val desc = String.format(
                "Validation failed due to invalid value for %s, these value are required for the payment.",
                field
            )
            deliverResult("0099", desc)
        }

        return valid
    }

    private fun startPaymentUi(launcher: PaymentUiLauncher) {
        try {
            val engine = launcher.getOrCreateEngine()
            // Set on every launch, so it replaces any earlier handler for this channel name on the
            // same engine.
            val channel = MethodChannel(engine!!.dartExecutor, CHANNEL_ID)

            channel.setMethodCallHandler { methodCall, result ->
                handleMethodCall(channel, launcher, methodCall, result)
            }

            val activity: Activity? = launcher.request!!.paymentUI?.activity?.get()
            if (activity != null) {
                val intent =
                    FlutterActivity.CachedEngineIntentBuilder(FlutterActivity::class.java, ENGINE_ID)
                        .destroyEngineWithActivity(true)
                        .build(launcher.context!!)
                activity.startActivity(intent)
            }
        } catch (exception: Exception) {
            // Any exception here, including a failed !! check, goes to onFailure instead of
            // producing a response.
            launcher.callback?.onFailure(exception)
        }
    }

    private fun handleMethodCall(
        channel: MethodChannel,
        launcher: PaymentUiLauncher,
        methodCall: MethodCall,
        result: MethodChannel.Result
    ) {
        // Unknown method names answer notImplemented and return early; the three handled names all
        // end with result.success(null).
        when (methodCall.method) {
            "paymentInitial" -> {
                val token = launcher.request!!.paymentToken
                channel.invokeMethod("paymentToken", token ?: "")
            }
            "paymentResult" -> {

                // A null or empty argument is parsed as "{}", so respCode is "" and the outcome
                // falls to code 0000.
                var paymentResult = methodCall.arguments<String>()
                if (paymentResult.isNullOrEmpty()) {
                    paymentResult = "{}"
                }

                try {
                    val json = JSONObject(paymentResult);
                    val respCode = JSONHelper.optString(json, "responseCode", "").toString()
                    val respDesc =
                        JSONHelper.optString(json, "responseDescription", "").toString()

                    var errorCode =
                        "PlatformException(channel-error, Unable to establish connection on channel:"
                    // Code 9993 whose description contains the channel-error text, compared
                    // without regard to case, counts as a lost channel and is retried.
                    if (respCode == "9993" && respDesc.lowercase(Locale.ROOT)
                            .contains(errorCode.lowercase(Locale.ROOT), true)
                    ) {
                        if (launcher.retryCount > 0) {
                            // Removing the cached engine makes the relaunch build a fresh one, and
                            // launch validates again. Starting from 3, the first three such errors
                            // relaunch (3→2→1→0), and the fourth delivers 0003.
                            FlutterEngineCache.getInstance().remove(ENGINE_ID)

                            launcher.launch()

                            launcher.retryCount--
                        } else {
                            launcher.deliverResult(
                                "0003",
                                "The transaction retry failed, please re-submit the ui payment request again."
                            )
                        }
                    } else if (respCode == "9993") {
                        // Any other 9993 is reported as failure 0002, carrying the Dart side's
                        // description.
                        val desc = String.format("The transaction failed, error: %s.", respDesc)
                        launcher.deliverResult("0002", desc)
                    } else {
                        // Every other code, including an empty one, becomes 0000; the real status
                        // has to be queried with the payment token.
                        launcher.deliverResult(
                            "0000",
                            "The transaction completed, please use payment token for request transaction status inquiry API."
                        )
                    }
                } catch (exception: Exception) {
                    // Malformed JSON goes to onFailure, yet the channel call is still answered
                    // with success.
                    launcher.callback?.onFailure(exception)
                }
            }
            "paymentCancel" -> {
                launcher.deliverResult("0001", "The transaction cancelled by user manually.")
            }
            else -> {
                result.notImplemented()
                return
            }
        }
        result.success(null)
    }

    /**
     * Calls onResponse every time; if building the JSON throws, the "{}" default is parsed
     * instead, so that response has no fields set.
     */
    private fun deliverResult(respCode: String, respDesc: String) {
        var response = "{}"
        try {
            var result = JSONObject()
            // A missing token is sent as "".
            result.putOpt("paymentToken", request?.paymentToken ?: "")
            result.putOpt("responseCode", respCode)
            result.putOpt("responseDescription", respDesc)
            response = result.toString()
        } catch (exception: java.lang.Exception) {

        }

        callback?.onResponse(JSONHelper.fromJson(response, TransactionResultResponse::class.java))
    }

    companion object {
        private const val CHANNEL_ID = "com.garrovo.pgw.sdk.ui/payment"
        private const val ENGINE_ID = "com.garrovo.pgw.sdk.android.ui"
    }
}

/*
 * Bridges a Flutter method channel to a native verification flow. onAttachedToEngine must run
 * first: it creates the channel, registers this handler and stores the application context that
 * later verification uses. An "execute" call with reference number, auth key and url starts a
 * background thread that builds the facade and submits the reference. The outcome is posted back
 * to the main looper, where the channel result is completed. Missing arguments are rejected at
 * once with sdkId as the error code, and other method names are reported as not implemented.
 */
package app.flutter

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.result.AppFacade
import app.result.Result
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SdkPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    lateinit var channel: MethodChannel
    lateinit var context: Context
    val sdkId = "40"
    /**
     * Bound to the main looper so replies to Flutter are delivered on the main thread, while
     * runVerification itself runs on a worker thread.
     */
    var mainHandler = Handler(Looper.getMainLooper())

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "solleno")
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "execute") {
            val referenceNumber = call.argument<String>("referenceNumber")
            val authKey = call.argument<String>("authKey")
            val url = call.argument<String>("url")
            val ignorePermissions: Boolean? = call.argument<Boolean>("ignorePermissions")

            // All three strings must be present, but ignorePermissions may be null and is given a
            // default later.
            if (referenceNumber != null && authKey != null && url != null) {
                executeAsync(referenceNumber, authKey, url, ignorePermissions, result)
            } else {
                result.error(sdkId,
                    "The value of referenceNumber or authKey or url can't be empty", null)
            }
        } else {
            result.notImplemented()
        }
    }

    fun executeAsync(
        referenceNumber: String,
        authKey: String,
        url: String,
        ignorePermissions: Boolean?,
        result:  MethodChannel.Result
    ) {
        val plugin = this
        // A separate thread keeps the submitReference call off the thread that delivered the
        // method call.
        Thread {
            runVerification(plugin, url, authKey, ignorePermissions, referenceNumber, result)
        }.start()
    }

    companion object {
        private fun runVerification(
            plugin: SdkPlugin,
            url: String,
            authKey: String,
            ignorePermissions: Boolean?,
            referenceNumber: String,
            result: MethodChannel.Result
        ) {
            val facade =
                AppFacade.Builder(plugin.context, url, authKey)
                    .setIgnorePermissions(ignorePermissions ?: true)
                    .build()

            val executeResult = facade.submitReference(referenceNumber)
            when (executeResult) {
                is Result.Success -> {
                    plugin.mainHandler.post { notifySuccess(result, referenceNumber) }
                }

                is Result.Error -> {
                    plugin.mainHandler.post { notifyError(result, executeResult) }
                }
                else -> {}
            }
        }

        private fun notifySuccess(result: MethodChannel.Result, referenceNumber: String) {
            // The success value sent back is the same reference number that was submitted.
            result.success(referenceNumber)
        }

        private fun notifyError(result: MethodChannel.Result, executeResult: Result.Error) {
            // The integer error code is turned into a string because the channel takes string
            // error codes.
            result.error(
                executeResult.code.toString(), executeResult.message, null
            )
        }
    }
}

/*
 * Connects the MPM decode service to a plugin's userInitiatedPay call and routes its outcome back
 * to the caller. decode stores the callback in shared companion state, and startPay then moves to
 * the main thread before it invokes the plugin. A success pair goes through handlePayResult, which
 * builds a DecodeServiceResult and passes it to dispatchSuccess. A failure, or a plugin without
 * the method, goes to dispatchError. Both dispatchers read the one stored callback, so decode must
 * run before any result arrives.
 */
package payment.alipay

import android.os.Handler
import android.os.Looper
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.DecodeServiceParams
import com.iap.android.mppclient.basic.model.DecodeServiceResult
import com.iap.android.mppclient.mpm.service.MPMService
import logging.Logger
import app.leanplum.AlipayClientPlugin

class AlipayPaymentService(alipayClientSdkMethodHandler: AlipayClientPlugin
) : MPMService {
    var methodHandler: AlipayClientPlugin = alipayClientSdkMethodHandler

    companion object {
        /**
         * Shared by every instance, and each decode replaces it, so a result reaches only the
         * callback from the latest decode.
         */
        private var pendingCallback: Callback<DecodeServiceResult>? = null

        /**
         * Does nothing while no callback has been stored.
         */
        fun dispatchSuccess(result: DecodeServiceResult) {
            if (pendingCallback != null) {
                pendingCallback!!.onSuccess(result)
            }
        }

        fun dispatchError(errorCode: String?, errorMessage: String?) {
            if (pendingCallback != null) {
                pendingCallback!!.onFailure(errorCode, errorMessage)
            }
        }

    }
    override fun decode(params: DecodeServiceParams, callback: Callback<DecodeServiceResult>) {
        Logger.instance.info("decoded codeValue =" + params.codeValue)

        pendingCallback = callback

        startPay(params.codeValue, methodHandler)

    }
    fun startPay(codeValue: String, handler: AlipayClientPlugin) {
        val service = this
        // Runs the plugin call on the main thread, whichever thread called decode.
        Handler(Looper.getMainLooper()).post {
            invokeUserInitiatedPay(handler, codeValue, service)
        }

    }
    private fun invokeUserInitiatedPay( handler: AlipayClientPlugin, codeValue: String, service: AlipayPaymentService ) {
        handler.userInitiatedPay(
          codeValue,
          /* onSuccess:  */ { resultPair ->
              service.handlePayResult(resultPair.first as? String, resultPair.second as? String)

          },
          /* onFailure:  */ { errorCode, errorMessage, errorDetails ->
              Logger.instance.error("userInitiatedPay error: $errorCode, $errorMessage, $errorDetails")
              dispatchError(errorCode, errorMessage)

          },
          /* notImplemented:  */ {
              Logger.instance.error("userInitiatedPay not implemented")
              dispatchError("NOT_IMPLEMENTED", "userInitiatedPay method not implemented")
          }
        )
    }
    fun handlePayResult(
        actionType: String?,
        actionPayload: String?
    ) {
        Logger.instance.info("handleInitiatePay success")
        val result = DecodeServiceResult()
        // For example, type HANDLE_BY_SDK with payload p sets sdkActionPayload to p. Any other
        // type, or a null or non-string entry from the pair, leaves the result empty.
        if (actionType != null && actionPayload != null && "HANDLE_BY_SDK" == actionType) {
            result.sdkActionPayload = actionPayload
        }
        dispatchSuccess(result)
    }

}

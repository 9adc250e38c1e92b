/*
 * Runs a payment by opening another app through a deep link, and reports each outcome to a
 * callback as a DeepLinkPaymentResultResponse with a four-digit code. A caller builds an instance
 * with the request and callback, then calls startPayment. That validates the request and starts
 * this class as an activity. The new instance takes the request from the static pendingPayment in
 * onCreate, registers its result launcher, and tries data and then fallbackData. A link back into
 * this activity that UtilHelper.verifyAppScheme accepts yields the payment token, in onCreate or
 * onNewIntent.
 */
package com.garrovo.pgw.sdk.helper.android.payment.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.android.helper.UtilHelper
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.proguard.BasePaymentActivity
import com.garrovo.pgw.sdk.helper.android.proguard.LaunchResult

class DeepLinkPayment : BasePaymentActivity {

    private var paymentRequest: PaymentProviderRequest? = null
    private var transactionResult: TransactionResultResponse? = null
    private var launcher: ActivityResultLauncher<Intent>? = null

    companion object {

        /**
         * Hands the caller-built instance to the activity instance the system creates. It is set
         * by startPayment and cleared on first read in onCreate, so a later creation without
         * startPayment just finishes.
         */
        private var pendingPayment: DeepLinkPayment? = null
        /**
         * Shared by all instances because the system-created activity has no constructor arguments
         * and reaches the caller's callback only through this field; the last constructor call
         * wins.
         */
        private var resultCallback: PaymentResultResponseCallback<DeepLinkPaymentResultResponse>? =
            null

        /**
         * Any result code other than RESULT_CANCELED counts as success (0000). A missing result
         * intent is replaced by an empty one so response.intent is never null.
         */
        private fun handleLauncherResult(self: DeepLinkPayment, result: ActivityResult) {
            val response = DeepLinkPaymentResultResponse()
            val userCancelled = result.resultCode == Activity.RESULT_CANCELED
            if (!userCancelled) {
                response.responseCode = "0000"
                response.responseDescription =
                    "Deep link callback from app, please use payment token for request transaction status inquiry API."
            } else {
                response.responseCode = "0002"
                response.responseDescription = "The payment cancelled."
            }
            response.intent = result.data ?: Intent()
            self.deliverResponse(response, true)
        }
    }

    constructor() : super()

    constructor(
        paymentProviderRequest: PaymentProviderRequest,
        paymentResultResponseCallback: PaymentResultResponseCallback<DeepLinkPaymentResultResponse>
    ) {
        this.paymentRequest = paymentProviderRequest
        resultCallback = paymentResultResponseCallback
    }

    /**
     * Returns true only when the link passed verifyAppScheme, after delivering a result and
     * finishing. An empty or absent paymentToken gives 0001 instead of 0000.
     */
    private fun handleDeepLinkIntent(intent: Intent): Boolean {
        if (UtilHelper.verifyAppScheme(intent.data)) {
            val response = DeepLinkPaymentResultResponse()
            // getQueryParameter decodes '+' as a space, so spaces are turned back into plus signs:
            // a token sent as ab+c reads as "ab c" and is restored to ab+c.
            val paymentToken = intent.data?.getQueryParameter("paymentToken")?.replace(" ", "+") ?: ""
            response.paymentToken = paymentToken
            response.responseCode = if(paymentToken.isNotEmpty()) "0000" else "0001"
            response.responseDescription = if(paymentToken.isNotEmpty()) "Deep link callback from app, please use payment token for request transaction status inquiry API." else "Deep link callback from app, but payment token not found."
            deliverResponse(response, true)
            return true
        }
        return false
    }

    /**
     * Has to run in onCreate, since registerForActivityResult must be called before the activity
     * is started. It also caches the transaction result that onCreate reads afterwards.
     */
    private fun registerLauncher() {
        transactionResult = paymentRequest?.transactionResultResponse
        val self = this
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handleLauncherResult(self, result)
        }
    }

    /**
     * Collects every missing field into one comma list. For example, a request whose
     * transactionResultResponse is null gives "transactionResultResponse, data, fallbackData".
     * data and fallbackData fail only when both are null or empty. Any gap delivers code 0099 and
     * finishes.
     */
    private fun validateRequest(): Boolean {
        var requiredVariablesList = ""

        val paymentProviderRequest = paymentRequest
        if (paymentProviderRequest == null)
            requiredVariablesList += "paymentProviderRequest"
        if (paymentProviderRequest?.transactionResultResponse == null)
            requiredVariablesList +=
                (if (requiredVariablesList.isEmpty()) "" else ", ") + "transactionResultResponse"
        if (paymentProviderRequest?.activity == null)
            requiredVariablesList += (if (requiredVariablesList.isEmpty()) "" else ", ") + "activity"
        if (
            paymentProviderRequest?.transactionResultResponse?.data.isNullOrEmpty()
            && paymentProviderRequest?.transactionResultResponse?.fallbackData.isNullOrEmpty()
        )
            requiredVariablesList +=
                (if (requiredVariablesList.isNotEmpty()) ", " else "") + "data, fallbackData"

        val isValid = requiredVariablesList.isEmpty()
        if (!isValid) {
            val response = DeepLinkPaymentResultResponse()
            response.responseCode = "0099"
            response.responseDescription =
                "Validation failed due to invalid value for %s, these value are required for the payment."
                    .format(requiredVariablesList)
            deliverResponse(response, true)
        }

        return isValid
    }

    fun startPayment() {
        if (validateRequest()) {
            try {
                // Set before startActivity because the new activity reads it in onCreate, and
                // reset on failure so no stale request is picked up later.
                pendingPayment = this
                paymentRequest?.activity?.startActivity(
                    Intent(paymentRequest?.activity, DeepLinkPayment::class.java)
                )
            } catch (ex: Exception) {
                pendingPayment = null
                val response = DeepLinkPaymentResultResponse()
                response.responseCode = "0099"
                response.responseDescription =
                    "Launch payment activity failed. Error: %s."
                        .format(ex.message ?: "")
                deliverResponse(response, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the pending-payment check, so a deep link return can deliver its token even
        // with no pending payment.
        val hasResponse = handleDeepLinkIntent(intent)

        if (pendingPayment != null) {
            this.paymentRequest = pendingPayment?.paymentRequest
            pendingPayment = null
            if (validateRequest()) {
                registerLauncher()

                val openResult =
                    openAppByData(transactionResult?.data ?: "")
                // Gives 0003. The activity finishes only if the app was started directly, and
                // stays open when it was launched for a result.
                if (openResult.success) {
                    val response = DeepLinkPaymentResultResponse()
                    response.responseCode = "0003"
                    response.responseDescription = "Open app by data success."
                    response.data = transactionResult?.data ?: ""
                    response.fallbackData = transactionResult?.fallbackData ?: ""
                    deliverResponse(response, openResult.shouldFinish)
                } else {
                    // The 0004 notice does not finish, so the fallback attempt below can still use
                    // this activity.
                    val tempResponse = DeepLinkPaymentResultResponse()
                    tempResponse.responseCode = "0004"
                    tempResponse.responseDescription =
                        "Open app by data failed, due to user may not install the %s app. Now re-try open app by fallback data."
                            .format(transactionResult?.channelCode)
                    tempResponse.data = transactionResult?.data ?: ""
                    tempResponse.fallbackData = transactionResult?.fallbackData ?: ""
                    deliverResponse(tempResponse, false)

                    val fallbackOpenResult =
                        openAppByData(transactionResult?.fallbackData ?: "")
                    val response = DeepLinkPaymentResultResponse()
                    // On fallback success, data is cleared and fallbackData kept. On failure, code
                    // 0005 reports both values and the activity finishes.
                    response.responseCode = if(fallbackOpenResult.success) "0003" else "0005"
                    response.responseDescription =
                        if(fallbackOpenResult.success) "Open app by fallback data success."
                        else "Open app by data and fallback data both failed."
                    response.data =
                        if(fallbackOpenResult.success) "" else transactionResult?.data ?: ""
                    response.fallbackData = transactionResult?.fallbackData ?: ""
                    deliverResponse(response, !fallbackOpenResult.success || fallbackOpenResult.shouldFinish)
                }
            }
        } else {
            // With no pending payment there is nothing to launch, so the activity finishes. The
            // error is logged only when no deep link response was delivered.
            if (!hasResponse)
                LogHelper.e(logTag(), "The payment info initialization failed.")
            if(!isFinishing)
                finish()
        }
    }

    /**
     * Delivers the token when the other app links back to an instance that is already running.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLinkIntent(intent)
    }

    // Listed schemes are launched for a result so this activity stays open; others are started directly.
    private fun openAppByData(data: String): LaunchResult {
        val result = LaunchResult()
        try {
            val channelSchemeList = ArrayList<String>()
            channelSchemeList.add("bualuangmbanking://")
            val matchedScheme = channelSchemeList.firstOrNull { data.startsWith(it, ignoreCase = true) }
            if (!matchedScheme.isNullOrEmpty()) {
                launcher?.launch(Intent(Intent.ACTION_VIEW, Uri.parse(data)))
                result.shouldFinish = false
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data)))
                result.shouldFinish = true
            }
            result.success = true
        } catch (ex: Exception) {
            result.success = false
        }
        return result
    }

    /**
     * The callback runs before finishing. With no callback the response is only logged, and the
     * finish still happens.
     */
    private fun deliverResponse(response: DeepLinkPaymentResultResponse, shouldFinish: Boolean) {
        if(resultCallback != null) {
            resultCallback?.onResponse(response)
        } else {
            LogHelper.e(logTag(), "The payment result response callback cannot be null. Please set the payment result response callback.")
        }
        if(shouldFinish && !isFinishing)
            finish()
    }
}

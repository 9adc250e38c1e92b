/*
 * Runs a Google Pay payment inside its own activity. The caller builds an instance holding the
 * request, callback and environment, and that instance validates them and starts the activity. The
 * system-created activity copies those values from the shared companion reference in onCreate,
 * builds a payments client and first asks whether Google Pay can be used. Depending on the chosen
 * request type, it either reports that answer or goes on to load payment data, launching a
 * resolution screen through the registered launcher when Google Pay asks for user interaction.
 * Success and failure paths alike build a GooglePayPaymentResultResponse and pass it to
 * deliverResponse, which clears the shared reference, invokes the callback and finishes the
 * activity.
 */
package com.garrovo.pgw.sdk.helper.android.payment.googlepay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.android.model.PaymentProvider
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.proguard.BasePaymentActivity
import com.garrovo.pgw.sdk.helper.android.proguard.DeepLinkSettings
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GooglePayPayment : BasePaymentActivity {
   /**
    * ReadyToPayRequest stops after the readiness check and reports its answer, while
    * PaymentDataRequest treats a positive readiness check as the step before loading payment data.
    */
   enum class ApiRequestType {
       ReadyToPayRequest,
       PaymentDataRequest
   }

   /**
    * Set from the request in initPaymentClient, and read by buildRequestJson and
    * addTransactionInfo for merchant and transaction values, so those methods rely on
    * initPaymentClient having run first.
    */
   private var paymentProvider: PaymentProvider? = null
   /**
    * Registered in initPaymentClient and used only to launch the resolution carried by a
    * ResolvableApiException, whose outcome comes back through onActivityResult.
    */
   private var resultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
   private var paymentsClient: PaymentsClient? = null

   /**
    * Production unless the three-argument constructor sets another value; onCreate copies it from
    * the launching instance.
    */
   private var apiEnvironment: Int = WalletConstants.ENVIRONMENT_PRODUCTION
   /**
    * Set by launchPaymentActivity just before the activity starts, then copied in onCreate.
    */
   private var apiRequestType: ApiRequestType = ApiRequestType.PaymentDataRequest

   /**
    * Channel codes from the payment provider, matched against the map keys in
    * buildAllowedCardNetworks; stays empty until initPaymentClient fills it.
    */
   private var allowedChannels: Array<String> = emptyArray()
   private var paymentProviderRequest: PaymentProviderRequest? = null
   private var callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>? = null

   /**
    * The system creates the activity through this constructor, so such an instance has no request
    * or callback until onCreate copies them from pendingInstance.
    */
   constructor() : super()

   /**
    * Built by the caller to start the flow: it carries the request data to the activity it starts
    * and reports validation or launch failures itself.
    */
   constructor(
       googlePayAPIEnvironment: Int,
       request: PaymentProviderRequest?,
       callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>?
   ) : this() {
       this.paymentProviderRequest = request
       this.callback = callback
       this.apiEnvironment = googlePayAPIEnvironment
   }

   companion object {
       // Instance that launched the activity; its request data is handed over in onCreate.
       private var pendingInstance: GooglePayPayment? = null

       /**
        * Handles the outcome of the resolution screen launched from onPaymentDataComplete.
        * RESULT_OK carries PaymentData in the intent, which goes through handlePaymentData. A
        * cancel gives "0002", and a missing intent or any other result code gives an error
        * response with status 13.
        */
       private fun onActivityResult(payment: GooglePayPayment, result: ActivityResult) {
           when (result.resultCode) {
               Activity.RESULT_OK -> {
                   val intent: Intent? = result.data
                   if (intent != null) {
                       val paymentData = PaymentData.getFromIntent(intent)
                       payment.handlePaymentData(paymentData)
                   }
                   else {
                       payment.sendErrorResponse(13)
                   }
               }
               Activity.RESULT_CANCELED -> {
                   payment.deliverResponse(GooglePayPaymentResultResponse().apply {
                       responseCode = "0002"
                       responseDescription = "The Google Pay cancelled."
                   })
               }
               else -> {
                   payment.sendErrorResponse(13)
               }
           }
       }

       /**
        * Completion of the isReadyToPay check. A true result either ends the flow with "0000" for
        * ReadyToPayRequest or moves on to requestPaymentData, which delivers its own response, so
        * the early return prevents a second delivery. A failed task or a false result gives
        * "0003".
        */
       private fun onReadyToPayComplete(payment: GooglePayPayment, task: Task<Boolean>) {
           val response = GooglePayPaymentResultResponse();

           if (task.isSuccessful && task.result == true) {
               if (payment.apiRequestType == ApiRequestType.ReadyToPayRequest) {
                   response.apply {
                       responseCode = "0000"
                       responseDescription = "The Google Pay supported on this device."
                   }
               }
               else {
                   payment.requestPaymentData();
                   return
               }

           }
           else{
               response.apply {
                   responseCode = "0003"
                   responseDescription = "The Google Pay unsupported on this device."
               }
           }

           payment.deliverResponse(response)
       }

       /**
        * A successful task goes straight to token extraction. A ResolvableApiException means
        * Google Pay needs user interaction, so its resolution is launched and the result arrives
        * in onActivityResult. A plain ApiException passes its own status code, and any other
        * failure uses status 8.
        */
       private fun onPaymentDataComplete(payment: GooglePayPayment, task: Task<PaymentData>) {
           if (task.isSuccessful) {
               payment.handlePaymentData(task.result)
           } else {
               // ResolvableApiException is a subclass of ApiException, so its branch has to come
               // first or the resolution would never be launched.
               when (val exception = task.exception) {
                   is ResolvableApiException -> {
                       payment.resultLauncher?.let {
                           val resolution = (task.exception as ResolvableApiException).resolution;
                           val intentSenderRequest = IntentSenderRequest.Builder(resolution).build()
                           it.launch(intentSenderRequest)
                       }
                   }

                   is ApiException -> {
                       payment.sendErrorResponse((task.exception as ApiException).statusCode)
                   }

                   else -> {
                       payment.sendErrorResponse(8)
                   }
               }
           }
       }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)

       // The system creates this activity with the no-arg constructor, so request, callback,
       // environment and request type are copied from the instance that launched it. pendingInstance
       // is kept until a response is delivered, so an activity recreated by a configuration change
       // takes the same data; a later onCreate without a new launch then finishes instead of
       // reusing old data.
       pendingInstance?.let {
           paymentProviderRequest = it.paymentProviderRequest;
           callback = it.callback;
           apiEnvironment = it.apiEnvironment;
           apiRequestType = it.apiRequestType;

           // On failure, validatePaymentInfo has already delivered the "0099" response and
           // finished the activity, so nothing more runs here.
           if (validatePaymentInfo()) {
               initPaymentClient();
               checkReadyToPay();
           }
       } ?: let {
           // With no pending launch there is no callback to reach, so the failure is only logged
           // before the activity closes.
           LogHelper.e(logTag(), "The payment info initialization failed.");

           if (!isFinishing) {
               finish()
           }
       }
   }

   @Suppress("UNCHECKED_CAST")
   fun launchPaymentActivity(apiRequestType: ApiRequestType) {
       // Validation runs on the caller-built instance, so missing fields reach the callback before
       // any activity starts.
       if (validatePaymentInfo()) {
           try {
               this.apiRequestType = apiRequestType;
               // Assigned before startActivity so that onCreate of the new activity can find the
               // data.
               pendingInstance = this

               paymentProviderRequest?.activity?.let { activity ->
                   activity.startActivity(Intent(activity, GooglePayPayment::class.java));
               }
           } catch (e: Exception) {
               // Any exception thrown while starting the activity becomes a "0099" response
               // carrying its message, or an empty message when there is none.
               val response = GooglePayPaymentResultResponse().apply {
                   responseCode = "0099"
                   responseDescription = String.format("Launch payment activity failed. Error: %s.", e.message ?: "")
               }
               deliverResponse(response)
           }
       }
   }

   /**
    * Maps two-letter channel codes to Google Pay network names in the map's insertion order and
    * drops unknown codes. For example, channels ["MA", "VI", "XX"] give ["VISA", "MASTERCARD"].
    * Any exception yields an empty array.
    */
   private fun buildAllowedCardNetworks(): JSONArray {
       try {
           val googlePayCardChannels = mapOf(
               "VI" to "VISA",
               "MA" to "MASTERCARD",
               "AM" to "AMEX",
               "DI" to "DISCOVER",
               "JC" to "JCB"
           )

           return JSONArray(googlePayCardChannels
               .filterKeys { allowedChannels.contains(it) }
               .values
               .toList()
           )
       } catch (e: Exception) {
           return JSONArray()
       }
   }

   /**
    * Called from onCreate, which satisfies the rule that registerForActivityResult runs before the
    * activity is started.
    */
   private fun initPaymentClient() {
       paymentProvider = paymentProviderRequest?.paymentProvider

       val walletOptionsBuilder = Wallet.WalletOptions.Builder()
       walletOptionsBuilder.setEnvironment(apiEnvironment)
       walletOptionsBuilder.setTheme(WalletConstants.THEME_LIGHT)

       paymentsClient = Wallet.getPaymentsClient(this, walletOptionsBuilder.build())
       allowedChannels = paymentProvider?.channels?.toTypedArray() ?: emptyArray()
       resultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
           onActivityResult(this, result)
       }
   }

   private fun checkReadyToPay() {
       // Stays null if building the JSON failed or no client exists, and that case is reported as
       // "0005" below.
       var task: Task<Boolean>? = null
       val jsonObject = buildRequestJson(ApiRequestType.ReadyToPayRequest);

       if (jsonObject != null) {
           paymentsClient?.apply {
               task = isReadyToPay(IsReadyToPayRequest.fromJson(jsonObject.toString()))
           }
       }

       // The listener is scoped to this activity, so the Task API removes it when the activity
       // stops.
       task?.addOnCompleteListener(this) {
           onReadyToPayComplete(this, it)
       } ?: let {
           deliverResponse(GooglePayPaymentResultResponse().apply {
               responseCode = "0005"
               responseDescription = "The Google Pay ready to request payload generate failed."
           })
       }
   }

   /**
    * Runs only after a positive readiness check with PaymentDataRequest, using the full payload
    * from buildRequestJson.
    */
   private fun requestPaymentData() {
       var task: Task<PaymentData>? = null
       val jsonObject = buildRequestJson(ApiRequestType.PaymentDataRequest)

       if (jsonObject != null) {
           paymentsClient?.apply {
               task = loadPaymentData(PaymentDataRequest.fromJson(jsonObject.toString()))
           }
       }

       task?.addOnCompleteListener {
           onPaymentDataComplete(this, it)
       } ?: let {
           deliverResponse(GooglePayPaymentResultResponse().apply {
               responseCode = "0005"
               responseDescription = "The Google Pay payment data request payload generate failed."
           })
       }
   }

   /**
    * Collects every missing field into one comma-separated list instead of stopping at the first.
    * A null request yields "paymentProviderRequest, activity, paymentProvider, channels,
    * capabilities, countryCode, amount, currencyCode", because each later check also sees null.
    * Any missing field delivers "0099", which also finishes the activity, and returns false.
    */
   private fun validatePaymentInfo(): Boolean {
       var requestFieldName = "";

       if (paymentProviderRequest == null)
           requestFieldName += "paymentProviderRequest";

       if (paymentProviderRequest?.activity == null)
           requestFieldName += (if (requestFieldName.isNotEmpty()) ", " else "") + "activity";

       if (paymentProviderRequest?.paymentProvider == null)
           requestFieldName += (if (requestFieldName.isNotEmpty()) ", " else "") + "paymentProvider";

       // Comparing with false treats a null list the same as an empty one.
       if (paymentProviderRequest?.paymentProvider?.channels?.isEmpty() != false)
           requestFieldName += (if (requestFieldName.isNotEmpty()) ", " else "") + "channels";

       if (paymentProviderRequest?.paymentProvider?.capabilities?.isEmpty() != false)
           requestFieldName += (if (requestFieldName.isNotEmpty()) ", " else "") + "capabilities";

       if (paymentProviderRequest?.paymentProvider?.merchantInfo?.countryCode.isNullOrEmpty() as Boolean)
           requestFieldName += (if (requestFieldName.isNotEmpty()) ", " else "") + "countryCode";

       // With an fxRate, its amount and currency replace the transaction values, matching the
       // choice addTransactionInfo makes.
       if (paymentProviderRequest?.fxRate == null) {
           if (paymentProviderRequest?.paymentProvider?.transactionInfo?.amount.isNullOrEmpty() as Boolean)
               requestFieldName += (if (requestFieldName.isNotEmpty()) ", " else "") + "amount";

           if (paymentProviderRequest?.paymentProvider?.transactionInfo?.currencyCode.isNullOrEmpty() as Boolean)
               requestFieldName += (if (requestFieldName.isNotEmpty()) ", " else "") + "currencyCode";

       } else {
           if (paymentProviderRequest?.fxRate?.amount.isNullOrEmpty() as Boolean)
               requestFieldName += (if (requestFieldName.isNotEmpty()) ", " else "") + "fx amount";

           if (paymentProviderRequest?.fxRate?.currencyCode.isNullOrEmpty() as Boolean)
               requestFieldName += (if (requestFieldName.isNotEmpty()) ", " else "") + "fx currencyCode";
       }

       if (requestFieldName.isNotEmpty()) {
           deliverResponse(GooglePayPaymentResultResponse().apply {
               responseCode = "0099"
               responseDescription = String.format("Validation failed due to invalid value for %s, these value are required for the payment.", requestFieldName)
           })

           return false
       }

       return true
   }

   /**
    * The ready-to-pay payload holds only the API version and a card method with auth methods and
    * networks. The payment-data payload adds tokenizationSpecification, transactionInfo and
    * merchantInfo. Any exception returns null, which both callers turn into "0005".
    */
   private fun buildRequestJson(apiRequestType: ApiRequestType): JSONObject? {
       try {
           val baseRequest = JSONObject();

           baseRequest.put("apiVersion", 2)
           baseRequest.put("apiVersionMinor", 0)

           // Non-empty capabilities become the auth methods; otherwise the two listed defaults are
           // used.
           val allowedAuthMethods = if (paymentProviderRequest?.paymentProvider?.capabilities?.isEmpty() == false)
                   JSONArray(paymentProviderRequest?.paymentProvider?.capabilities)
                   else JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS")

           val baseCardPaymentMethod = JSONObject()

           baseCardPaymentMethod.put("type", "CARD")
           baseCardPaymentMethod.put("parameters", JSONObject().apply {
               put("allowedAuthMethods", allowedAuthMethods)
               put("allowedCardNetworks", buildAllowedCardNetworks())
           })

           if (apiRequestType == ApiRequestType.ReadyToPayRequest) {
               return JSONObject(baseRequest.toString()).apply {
                   put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod))
               }
           }
           else {
               // Copied through its string form so that tokenization is added to a separate object
               // from baseCardPaymentMethod.
               val cardPaymentMethod = JSONObject(baseCardPaymentMethod.toString()).apply {
                   put("tokenizationSpecification", JSONObject().apply {
                       put("type", "PAYMENT_GATEWAY")
                       put("parameters", JSONObject().apply {
                           put("gateway", "2c2p")
                           // A missing merchant id is sent as an empty string.
                           put("gatewayMerchantId", paymentProvider?.merchantInfo?.id ?: "")
                       })
                   })
               }

               val transactionInfo = JSONObject();
               transactionInfo.put("totalPriceStatus", "FINAL")
               transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE")
               addTransactionInfo(transactionInfo)

               val merchantInfo = JSONObject();
               merchantInfo.put("merchantName", paymentProvider?.merchantInfo?.name ?: "");

               return JSONObject(baseRequest.toString()).apply {
                   put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
                   put("transactionInfo", transactionInfo);
                   put("merchantInfo", merchantInfo);
               }
           }
       } catch (e: Exception) {
           return null
       }
   }

   /**
    * Amounts lose their commas, so "1,234.50" becomes "1234.50", and an empty or null amount falls
    * back to DeepLinkSettings.zeroAmount. An fxRate overrides both amount and currency.
    */
   private fun addTransactionInfo(json: JSONObject) {
       var payAmount: String? = paymentProvider?.transactionInfo?.amount.run {
           if (this?.isNotEmpty() == true) this.replace(",", "") else DeepLinkSettings.zeroAmount
       }

       var payCurrencyCode: String? = paymentProvider?.transactionInfo?.currencyCode

       if (paymentProviderRequest?.fxRate != null) {
           payAmount = paymentProviderRequest?.fxRate?.amount.run {
               if (this?.isNotEmpty() == true) this.replace(",", "") else DeepLinkSettings.zeroAmount
           }
           payCurrencyCode = paymentProviderRequest?.fxRate?.currencyCode
       }

       // putOpt skips null values, so a missing currency or country code leaves the key out rather
       // than writing null.
       json.putOpt("totalPrice", payAmount)
       json.putOpt("currencyCode", payCurrencyCode)
       json.putOpt("countryCode", paymentProvider?.merchantInfo?.countryCode)
   }

   /**
    * Every outcome ends here: the launch is done with, the callback gets the response, then the
    * activity finishes. Without a callback the result is only logged.
    */
   private fun deliverResponse(response: GooglePayPaymentResultResponse) {
       pendingInstance = null
       callback?.onResponse(response) ?: let{
           LogHelper.e(logTag(), "The payment result response callback cannot be null. Please set the payment result response callback.");
       }

       if (!isFinishing) {
           finish()
       }
   }

   /**
    * Wraps a status code in a GooglePayResult together with its readable name from
    * CommonStatusCodes, under response code "0004".
    */
   private fun sendErrorResponse(statusCode: Int) {
       deliverResponse(GooglePayPaymentResultResponse().apply {
           responseCode = "0004"
           responseDescription = "The Google Pay payment failed, please check GooglePayResult for more information."
           googlePayResult = GooglePayResult().apply {
               this.statusCode = statusCode
               this.statusCodeString = CommonStatusCodes.getStatusCodeString(statusCode)
           }
       })
   }

   /**
    * Keeps the raw PaymentData and the fxRate id, which is empty without an fxRate, whether or not
    * a token is found. The token is read from paymentMethodData.tokenizationData.token, and a
    * missing key throws JSONException, which leaves the token empty and gives "0001".
    */
   private fun handlePaymentData(data: PaymentData?) {
       val response = GooglePayPaymentResultResponse();
       response.fxRateId = paymentProviderRequest?.fxRate?.id ?: "";
       response.googlePayResult = GooglePayResult().apply {
           this.paymentData = data
       };

       if (data != null) {
           var token: String = ""

           try {
               token = JSONObject(data.toJson()).getJSONObject("paymentMethodData")
                   .getJSONObject("tokenizationData").getString("token");
           } catch (e: JSONException) {
               token = ""
           }

           response.apply {
               responseCode = if (token.isNotEmpty()) "0000" else "0001"
               responseDescription = if (token.isNotEmpty()) "The Google Pay token successfully generated." else "The Google Pay token generate failed."
               // Passed through DeepLinkSettings.toToken even when empty.
               this.token = DeepLinkSettings.toToken(token);
           }
       } else {
           response.apply {
               responseCode = "0001"
               responseDescription = "The Google Pay token generate failed."
           }
       }

       deliverResponse(response)
   }
}

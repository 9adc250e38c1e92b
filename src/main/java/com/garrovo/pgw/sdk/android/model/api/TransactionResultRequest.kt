/*
 * Holds the request for fetching a payment result: a token, payment details and a derived return
 * URL. Instances come from parse or the internal token constructor. Setting payment copies the
 * token current at that moment into its data. Reading the return URL rebuilds it from the payment
 * code and token. Parceling carries only a marker int, like the response models.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.helper.UtilHelper
import com.garrovo.pgw.sdk.android.model.PaymentRequest
import com.garrovo.pgw.sdk.android.model.PaymentUIRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * Transaction Payment Result Request
 *
 * Retrieves the payment results and details.
 */
@Serializable
class TransactionResultRequest private constructor(): BaseRequest() {
    /** The payment token */
    var paymentToken: String? = ""
        /**
         * Assigning null stores an empty string instead.
         */
        internal set(value) { field = value ?: "" }

    /** The payment details */
    var payment: PaymentRequest? = null
        set(value) {
            field = value
            // Copies the token as it is now; changing paymentToken afterwards does not update the
            // payment data, so set the token first.
            field?.data?.paymentToken = paymentToken
        }

    /** The payment user interface details */
    @kotlinx.serialization.Transient
    var paymentUI: PaymentUIRequest? = null

    /** The payment response return URL */
    @SerialName("responseReturnUrl")
    private var paymentResponseReturnUrl: String? = null
        get() {
            val paymentCode = payment?.code
            // Rebuilt and stored on every read; with no payment or no payment code the result is
            // null, and a null token is passed as an empty string.
            field = if (paymentCode != null) UtilHelper.paymentReturnUrl(paymentCode, paymentToken ?: "") else null
            return field
        }

    init {
        if (paymentToken == null) paymentToken = ""
    }

    /**
     * A null argument keeps the default empty token.
     */
    internal constructor(paymentToken: String?): this() { if (paymentToken != null) this.paymentToken = paymentToken }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionResultRequest> = object : Parcelable.Creator<TransactionResultRequest> {
            override fun createFromParcel(parcel: Parcel): TransactionResultRequest {
                parcel.readInt()
                // Reads back the marker int; the returned request has an empty token and no
                // payment.
                return TransactionResultRequest()
            }
            override fun newArray(size: Int): Array<TransactionResultRequest?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun parse(json: String? = "{}"): TransactionResultRequest {
            // Null or empty input is parsed as an empty object.
            val result = JSONHelper.fromJson(if (json.isNullOrEmpty()) "{}" else json, TransactionResultRequest::class.java)
            // Gives the nested payment data the same token as the top level after decoding.
            result.payment?.data?.paymentToken = result.paymentToken 
            
            try {
                // Re-reads card fields straight from the raw payment.data object, overwriting the
                // decoded values. This applies only when payment and its data exist. Absent int
                // keys become 0, so {"payment":{"data":{"expiryMonth":12}}} yields expiryMonth 12
                // and expiryYear 0. Any exception is swallowed, leaving the decoded values.
                JSONObject(if (json.isNullOrEmpty()) "{}" else json).optJSONObject("payment")?.optJSONObject("data")?.also { data ->
                    result.payment?.data?.cardNo = JSONHelper.optString(data, "cardNo", "")
                    result.payment?.data?.expiryMonth = data.optInt("expiryMonth", 0)
                    result.payment?.data?.expiryYear = data.optInt("expiryYear", 0)
                    result.payment?.data?.issuedMonth = data.optInt("issuedMonth", 0)
                    result.payment?.data?.issuedYear = data.optInt("issuedYear", 0)
                    result.payment?.data?.securityCode = JSONHelper.optString(data, "securityCode", "")
                    result.payment?.data?.pin = JSONHelper.optString(data, "pin", "")
                }
            } catch (ex: Exception) {}
            
            return result
        }
    }
}

/*
 * Models a request for loyalty point information whose card fields are never serialized directly
 * and are instead folded into a token generated on demand. When securePayToken is read, the
 * current card data and payment token are packed into a Payload and passed to the SDK's secure pay
 * component. parse deserializes the JSON and then fills the transient card fields from the same
 * string. Parceling carries no field values.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.securepay.Payload
import org.json.JSONObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames

@Serializable
class LoyaltyPointInfoRequest : BaseRequest {
    /**
     * The private setter means only the secondary constructor, the init block or deserialization
     * can change it.
     */
    var paymentToken: String? = ""
        private set

    // No need transient as natively mapped by plugin
    @SerialName("providerID")
    @JsonNames("providerID", "providerId")
    var providerId: String? = ""
        set(value) {
            // Assigning null stores an empty string instead.
            field = value ?: ""
        }

    // No need transient as natively mapped by plugin
    @SerialName("referenceID")
    @JsonNames("referenceID", "referenceId")
    var referenceId: String? = ""
        set(value) {
            field = value ?: ""
        }

    @Transient
    var cardNo: String? = ""
        set(value) {
            field = value ?: ""
        }

    @Transient
    var expiryMonth = 0

    @Transient
    var expiryYear = 0

    // Computed from the card data every time it is read, also during serialization
    private var securePayToken: String = ""
        get() {
            // Rebuilds the token from the current card fields on every read, so later changes to
            // cardNo or expiry are picked up; any exception yields "".
            field = try {
                val payload = Payload().apply {
                    // A null cardNo is sent as "" in the payload.
                    this.cardNo = this@LoyaltyPointInfoRequest.cardNo ?: ""
                    this.expiryMonth = this@LoyaltyPointInfoRequest.expiryMonth
                    this.expiryYear = this@LoyaltyPointInfoRequest.expiryYear
                    this.paymentToken = this@LoyaltyPointInfoRequest.paymentToken ?: ""
                }
                PGWSDK.getInstance().securePaySDK.token(payload)
            } catch (e: Exception) {
                ""
            }
            return field
        }

    // Deserialized values may be null; fall back to empty strings
    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
        if (providerId == null) {
            providerId = ""
        }
        if (referenceId == null) {
            referenceId = ""
        }
        if (cardNo == null) {
            cardNo = ""
        }
    }

    /**
     * A null argument leaves paymentToken at its default "".
     */
    constructor(paymentToken: String?) : this() {
        paymentToken?.let {
            this.paymentToken = it
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Only a marker int is written, matching the single readInt in createFromParcel.
        parcel.writeInt(1)
    }

    private constructor()

    class Creator : Parcelable.Creator<LoyaltyPointInfoRequest> {
        override fun createFromParcel(parcel: Parcel): LoyaltyPointInfoRequest {
            parcel.readInt()
            // The recreated request holds default values, so no field survives a parcel round
            // trip.
            return LoyaltyPointInfoRequest()
        }

        override fun newArray(size: Int): Array<LoyaltyPointInfoRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyPointInfoRequest> = Creator()

        @JvmStatic
        fun parse(jsonStr: String? = "{}"): LoyaltyPointInfoRequest {
            // Null or empty input is parsed as an empty object.
            val jsonString = if (jsonStr.isNullOrEmpty()) "{}" else jsonStr
            val sharedInstance = JSONHelper.fromJson(jsonString, LoyaltyPointInfoRequest::class.java)
            return try {
                val json = JSONObject(jsonString)
                // These fields are @Transient, so the deserializer skips them; they are read here
                // from the raw JSON, and missing keys give "" and 0.
                sharedInstance.cardNo = JSONHelper.optString(json, "cardNo", "")
                sharedInstance.expiryMonth = json.optInt("expiryMonth", 0)
                sharedInstance.expiryYear = json.optInt("expiryYear", 0)
                sharedInstance
            } catch (e: Exception) {
                sharedInstance
            }
        }
    }
}

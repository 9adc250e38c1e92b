/*
 * Holds a shopper's payment details for the payment SDK and maps them to and from JSON with
 * kotlinx.serialization. SerialName fixes each key used when encoding, and JsonNames lets decoding
 * also accept an older key. Card, PIN and payment-token fields are Transient, so they are left out
 * of that JSON. Instead, the private securePayToken getter packs them into a Payload and asks the
 * PGWSDK singleton's securePaySDK for a token on every read. The Parcelable side writes and reads
 * a single int only.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.securepay.Payload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames

@Serializable
class PaymentData() : Parcelable {
    // Order transaction fields
    var name: String? = null
    var email: String? = null
    var mobileNo: String? = null
    var accountNo: String? = null
    /**
     * Encoding always writes "cardBank", while decoding accepts either "cardBank" or "bank". The
     * same pattern applies to the other JsonNames fields below.
     */
    @SerialName("cardBank") @JsonNames("cardBank", "bank")
    var bank: String? = null
    @SerialName("cardCountry")
    @JsonNames("cardCountry", "country")
    var country: String? = null
    @SerialName("accountTokenization")
    @JsonNames("accountTokenization", "tokenize")
    var tokenize: Boolean = false
    @SerialName("interestType")
    @JsonNames("interestType", "installmentInterestType")
    var installmentInterestType: String? = null
    var installmentPeriod = -1
    var token: String? = null
    @SerialName("qrType")
    var qRType: String? = null
    @SerialName("fxRateID")
    @JsonNames("fxRateID", "fxRateId")
    var fXRateId: String? = null

    // Additional order information
    var billingAddress1: String? = null
    var billingAddress2: String? = null
    var billingAddress3: String? = null
    var billingCity: String? = null
    var billingState: String? = null
    var billingPostalCode: String? = null
    var billingCountryCode: String? = null
    var shippingAddress1: String? = null
    var shippingAddress2: String? = null
    var shippingAddress3: String? = null
    var shippingCity: String? = null
    var shippingState: String? = null
    var shippingPostalCode: String? = null
    var shippingCountryCode: String? = null
    var paymentExpiry: String? = null

    var customerNote: String? = null

    @SerialName("payLaterPeriod")
    @JsonNames("payLaterPeriod", "installmentPayLaterPeriod")
    var installmentPayLaterPeriod = -1

    var loyaltyPoints: ArrayList<LoyaltyPoint>? = null

    // SecurePay: recomputed from the secured fields each time it is read
    private var securePayToken: String? = null
        get() {
            // Every read builds a fresh Payload from the current secured fields, so the token
            // reflects later edits. Any exception from building the payload or from the SDK call
            // makes the getter return null, so callers must handle null.
            try {
                val securePayPayload = Payload()
                // Null strings are sent as empty strings. Month and year fields are passed as-is,
                // which is 0 when unset.
                securePayPayload.cardNo = cardNo ?: ""
                securePayPayload.expiryMonth = expiryMonth
                securePayPayload.expiryYear = expiryYear
                securePayPayload.issuedMonth = issuedMonth
                securePayPayload.issuedYear = issuedYear
                securePayPayload.securityCode = securityCode ?: ""
                securePayPayload.pin = pin ?: ""
                securePayPayload.paymentToken = paymentToken ?: ""
                field = PGWSDK.getInstance().securePaySDK.token(securePayPayload)
            } catch (ignored: Exception) {
                field = null
            }
            return field
        }

    // Secured: Token
    @Transient
    internal var paymentToken: String? = null

    // Secured: Card
    @Transient
    var cardNo: String? = null
    @Transient
    var expiryMonth = 0
    @Transient
    var expiryYear = 0
    @Transient
    var securityCode: String? = null

    // Secured: Debit card
    @Transient
    var pin: String? = null

    @Transient
    var issuedMonth = 0
    @Transient
    var issuedYear = 0

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentData> = object : Parcelable.Creator<PaymentData> {
            override fun createFromParcel(parcel: Parcel): PaymentData {
                // Consumes the single int written by writeToParcel, keeping the parcel position in
                // step. The returned object has only default values.
                parcel.readInt()

                return PaymentData()
            }

            override fun newArray(size: Int): Array<PaymentData?> {
                return arrayOfNulls(size)
            }

        }
    }
}

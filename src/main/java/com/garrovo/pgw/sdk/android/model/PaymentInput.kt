/*
 * Bundles customer, card, billing and shipping strings for a payment into one object that
 * kotlinx.serialization can encode and Android can send through a Parcel. Every property is a val
 * fixed at "I" with no constructor input, so each instance holds the same values; parceling writes
 * one int, and the nested Creator reads it back and builds a fresh instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PaymentInput : Parcelable {
    /**
     * kotlinx.serialization leaves out properties equal to their defaults unless the format sets
     * encodeDefaults.
     */
    val name: String = "I"
    val email: String = "I"
    val mobileNo: String = "I"
    val cardNo: String = "I"
    val expiryDate: String = "I"
    val securityCode: String = "I"
    val pin: String = "I"
    val token: String = "I"
    val accountNo: String = "I"
    val billingAddress1: String = "I"
    val billingAddress2: String = "I"
    val billingAddress3: String = "I"
    val billingCity: String = "I"
    val billingState: String = "I"
    val billingPostalCode: String = "I"
    val billingCountryCode: String = "I"
    val shippingAddress1: String = "I"
    val shippingAddress2: String = "I"
    val shippingAddress3: String = "I"
    val shippingCity: String = "I"
    val shippingState: String = "I"
    val shippingPostalCode: String = "I"
    val shippingCountryCode: String = "I"
    val customerNote: String = "I"
    val issuedDate: String = "I"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentInput> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentInput> {
        override fun createFromParcel(parcel: Parcel): PaymentInput {
            // Consumes the int written by writeToParcel so the parcel position stays aligned.
            parcel.readInt()
            return PaymentInput()
        }

        override fun newArray(size: Int): Array<PaymentInput?> {
            return arrayOfNulls(size)
        }
    }
}

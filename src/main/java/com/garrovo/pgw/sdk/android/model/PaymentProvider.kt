/*
 * Holds a payment provider decoded with kotlinx.serialization, and every property has a default,
 * so JSON keys that are absent decode to empty values. Its Parcelable side carries only one marker
 * int, so a provider that goes through a Parcel is read back with all defaults.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames is experimental kotlinx.serialization API, so this opt-in is required for the
 * alternate keys declared below.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class PaymentProvider : Parcelable {
    @SerialName("id")
    val id: String = ""

    @SerialName("channels")
    val channels: ArrayList<String> = arrayListOf()

    @SerialName("merchantInfo")
    @JsonNames("merchantDetails", "merchantInfo")
    val merchantInfo: MerchantInfo = MerchantInfo()

    @SerialName("transactionInfo")
    @JsonNames("transactionDetails", "transactionInfo")
    val transactionInfo: TransactionInfo = TransactionInfo()

    @SerialName("terms")
    val terms: String = ""

    @SerialName("termsConsent")
    var termsConsent: Boolean = false
        /**
         * Outside code can only read the flag, so its value comes from decoding or from the
         * default false.
         */
        private set

    @SerialName("capabilities")
    val capabilities: ArrayList<String> = arrayListOf()

    override fun describeContents(): Int {
        return 0
    }

    // Nothing is parcelled; a fresh default instance is created on read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentProvider> {
            override fun createFromParcel(parcel: Parcel): PaymentProvider {
                parcel.readInt()
                return PaymentProvider()
            }

            override fun newArray(size: Int): Array<PaymentProvider?> {
                return arrayOfNulls(size)
            }
        }
    }
}

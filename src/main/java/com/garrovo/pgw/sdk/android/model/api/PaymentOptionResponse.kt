/*
 * Holds the payment option data that kotlinx.serialization reads from JSON keys such as
 * paymentToken and channelCategories. Each property falls back to an empty default when its key is
 * absent. Parcelling writes and reads only one int marker and rebuilds a default instance through
 * CREATOR, which Android locates through the static field.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.model.ConfigurationInfo
import com.garrovo.pgw.sdk.android.model.MerchantInfo
import com.garrovo.pgw.sdk.android.model.PaymentChannelCategory
import com.garrovo.pgw.sdk.android.model.TransactionInfo
import com.garrovo.pgw.sdk.android.model.UserInfo

import java.util.ArrayList


import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentOptionResponse : BaseResponse() {

    @SerialName("paymentToken")
    val paymentToken: String = ""

    @SerialName("merchantDetails")
    val merchantInfo: MerchantInfo = MerchantInfo()

    @SerialName("userDetails")
    val userInfo: UserInfo = UserInfo()

    @SerialName("channelCategories")
    val channels: ArrayList<PaymentChannelCategory> = arrayListOf()

    @SerialName("transactionDetails")
    val transactionInfo: TransactionInfo = TransactionInfo()

    @SerialName("configuration")
    val configurationInfo: ConfigurationInfo = ConfigurationInfo()

    init {
        // Sorts by the natural order of PaymentChannelCategory, so that type must be Comparable;
        // an empty list stays empty.
        channels.sort()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<PaymentOptionResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentOptionResponse {
            // The marker is read so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return PaymentOptionResponse()
        }

        override fun newArray(size: Int): Array<PaymentOptionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOptionResponse> = Creator()
    }
}

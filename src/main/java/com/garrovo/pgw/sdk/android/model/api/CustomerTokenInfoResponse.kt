/*
 * Carries the reply to a customer token info request: the echoed payment token and a list of
 * CustomerTokenInfo entries. Both fields start empty and are read-only. Parcelling writes and
 * reads one int, so an instance restored from a Parcel has only those empty defaults.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.CustomerTokenInfo
import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Customer token info returned for a payment token.
 */
@Serializable
class CustomerTokenInfoResponse : BaseResponse() {

    @SerialName("paymentToken")
    val paymentToken: String = ""

    /**
     * Filled from the JSON key customerToken, which is singular though it holds an array.
     */
    @SerialName("customerToken")
    val customerTokens: ArrayList<CustomerTokenInfo> = arrayListOf()

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<CustomerTokenInfoResponse> {
        override fun createFromParcel(parcel: Parcel): CustomerTokenInfoResponse {
            parcel.readInt()
            return CustomerTokenInfoResponse()
        }

        override fun newArray(size: Int): Array<CustomerTokenInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerTokenInfoResponse> = Creator()
    }
}

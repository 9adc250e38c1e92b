/*
 * Builds a request carrying a payment token, either from code through the internal constructor or
 * from JSON text through parse, which passes the text to JSONHelper. On the constructor path the
 * token is never null, because a null argument keeps the empty-string default. Parcelling writes
 * one int and restores a fresh instance from the private constructor.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserPreferenceRequest private constructor() : BaseRequest() {
    @SerialName("paymentToken")
    var paymentToken: String? = ""
        private set

    // A null token read from JSON falls back to an empty one
    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
    }

    internal constructor(paymentToken: String?) : this() {
        if (paymentToken != null) {
            this.paymentToken = paymentToken
        }
    }

    companion object {
        @JvmStatic
        fun parse(json: String? = "{}"): UserPreferenceRequest {
            // A null or empty argument becomes an empty JSON object, so parse(null) and parse("")
            // both pass "{}" on.
            val parameterJson = if (json.isNullOrEmpty()) "{}" else json
            return JSONHelper.fromJson(parameterJson, UserPreferenceRequest::class.java)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserPreferenceRequest> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<UserPreferenceRequest> {
        override fun createFromParcel(parcel: Parcel): UserPreferenceRequest {
            parcel.readInt()
            return UserPreferenceRequest()
        }

        override fun newArray(size: Int): Array<UserPreferenceRequest?> {
            return arrayOfNulls(size)
        }
    }
}

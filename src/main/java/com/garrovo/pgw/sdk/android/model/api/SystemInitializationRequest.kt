/*
 * Defines a serializable request that adds no fields to BaseRequest. It is parcelled as a single
 * int marker and rebuilt as a fresh instance by CREATOR. parse builds one from a JSON string
 * through JSONHelper.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.helper.JSONHelper

import kotlinx.serialization.Serializable

@Serializable
class SystemInitializationRequest : BaseRequest() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<SystemInitializationRequest> {
        override fun createFromParcel(parcel: Parcel): SystemInitializationRequest {
            parcel.readInt()
            return SystemInitializationRequest()
        }

        override fun newArray(size: Int): Array<SystemInitializationRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemInitializationRequest> = Creator()

        @JvmStatic
        fun parse(string: String? = "{}"): SystemInitializationRequest {
            // Null or empty input falls back to the empty JSON object, so parse(null) or parse("")
            // gives a default request instead of passing a blank string to JSONHelper.
            val json =
                if (string.isNullOrEmpty()) {
                    "{}"
                } else {
                    string
                }
            return JSONHelper.fromJson(json, SystemInitializationRequest::class.java)
        }
    }
}

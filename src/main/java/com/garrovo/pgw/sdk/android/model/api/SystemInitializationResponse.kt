/*
 * Wraps the server's system initialization data in a response that kotlinx.serialization can
 * decode and that can be passed as a Parcelable. Parceling writes only a marker int; unparceling
 * reads that int back and builds a new instance holding a default SystemInitialization, so no
 * field values cross a Parcel.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.SystemInitialization
import kotlinx.serialization.Serializable

/**
 * System Initialization Response
 *
 * Retrieves the system initialization information from the server.
 */
@Serializable
class SystemInitializationResponse : BaseResponse() {
    /** The system initialization */
    val initialization = SystemInitialization()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemInitializationResponse> = object : Parcelable.Creator<SystemInitializationResponse> {
            override fun createFromParcel(parcel: Parcel): SystemInitializationResponse {
                // Consumes the single marker int written by writeToParcel so the parcel's read
                // position matches what was written.
                parcel.readInt()
                return SystemInitializationResponse()
            }
            override fun newArray(size: Int): Array<SystemInitializationResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)
}

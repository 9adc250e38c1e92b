/*
 * Holds a payment option's details decoded from JSON with kotlinx.serialization: display fields,
 * validation rules, payment channels and configuration, each defaulting to an empty value when
 * absent. Parcelable support lets it travel through Android bundles, and the platform finds the
 * companion's CREATOR field to rebuild instances.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.CommonValidation
import com.garrovo.pgw.sdk.android.model.ConfigurationInfo
import com.garrovo.pgw.sdk.android.model.PaymentChannel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
class PaymentOptionDetailResponse : BaseResponse(), Parcelable {

    val name: String = ""
    val categoryCode: String = ""
    val groupCode: String = ""
    val iconUrl: String = ""
    val validation: CommonValidation = CommonValidation()
    val channels: ArrayList<PaymentChannel> = ArrayList()
    var totalChannel: Int = 0
        private set
    /**
     * Binds the JSON key "configuration" to this property.
     */
    @SerialName("configuration")
    val configurationInfo: ConfigurationInfo = ConfigurationInfo()

    init {
        // Orders channels by PaymentChannel's natural ordering, which this call requires
        // PaymentChannel to be Comparable for.
        channels.sort()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes one int marker, which Creator.createFromParcel reads back, so both sides must
        // keep the same layout.
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOptionDetailResponse> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentOptionDetailResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentOptionDetailResponse
        {
            parcel.readInt()
            return PaymentOptionDetailResponse()
        }

        override fun newArray(size: Int): Array<PaymentOptionDetailResponse?> {
            return arrayOfNulls<PaymentOptionDetailResponse?>(size)
        }
    }
}

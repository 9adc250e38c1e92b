/*
 * Holds extra fields of a payment result, which kotlinx.serialization fills from the JSON keys
 * named by each @SerialName. When a key is absent, the field keeps its default: an empty string,
 * false or zero. Parcelling carries only a single int marker, so an instance rebuilt from a Parcel
 * has default values in every field.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentResultAdditionalInfo : Parcelable {
    @SerialName("code")
    val responseCode: String = ""

    @SerialName("description")
    val responseDescription: String = ""

    /**
     * The setters are private, so outside code can read these flags but only deserialization
     * assigns them.
     */
    @SerialName("redirectImmediately")
    var redirectImmediately: Boolean = false
        private set

    @SerialName("autoRedirect")
    var autoRedirect: Boolean = false
        private set

    @SerialName("autoRedirectTimer")
    var autoRedirectTimer: Int = 0
        private set

    @SerialName("frontendReturnUrl")
    val frontendReturnUrl: String = ""

    @SerialName("frontendReturnData")
    val frontendReturnData: String = ""

    @SerialName("frontendRedirectMethod")
    val frontendRedirectMethod: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class ParcelCreator : Parcelable.Creator<PaymentResultAdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentResultAdditionalInfo {
            // Consumes the one int that writeToParcel wrote, so the parcel position stays aligned
            // for whatever is read next.
            parcel.readInt()
            return PaymentResultAdditionalInfo()
        }

        override fun newArray(size: Int): Array<PaymentResultAdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentResultAdditionalInfo> = ParcelCreator()
    }
}

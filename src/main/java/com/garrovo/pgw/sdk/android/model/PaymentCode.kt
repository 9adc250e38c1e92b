/*
 * Holds a channel code plus an optional agent code and agent channel code, each read through a
 * getter and left as an empty string when null is passed. Both public constructors delegate to the
 * private no-arg one. A parcel round trip restores an instance with all three codes empty.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PaymentCode private constructor(): Parcelable {
    fun getChannelCode(): String {
        return channelCode
    }

    /**
     * A null channelCode keeps the empty-string default, so getChannelCode always returns a
     * non-null value.
     */
    constructor(channelCode: String?) : this() {
        if (channelCode != null) {
            this.channelCode = channelCode
        }
    }

    fun getAgentCode(): String {
        return agentCode
    }

    fun getAgentChannelCode(): String {
        return agentChannelCode
    }

    /**
     * Delegation runs the primary constructor first, and that applies the field defaults declared
     * below. These null checks run afterwards, so a supplied value is never overwritten by a
     * default.
     */
    constructor(
        channelCode: String?,
        agentCode: String?,
        agentChannelCode: String?
    ) : this(channelCode) {
        if (channelCode != null) {
            this.channelCode = channelCode
        }
        if (agentCode != null) {
            this.agentCode = agentCode
        }
        if (agentChannelCode != null) {
            this.agentChannelCode = agentChannelCode
        }
    }
    private var channelCode: String = ""
    private var agentCode: String = ""
    private var agentChannelCode: String = ""

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentCode> =
            object : Parcelable.Creator<PaymentCode> {
                override fun createFromParcel(parcel: Parcel): PaymentCode {
                    parcel.readInt()
                    return PaymentCode()
                }

                override fun newArray(size: Int): Array<PaymentCode?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

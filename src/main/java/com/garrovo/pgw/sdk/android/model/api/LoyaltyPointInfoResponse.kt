package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.LoyaltyPointReward
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The loyalty account of a provider for a payment: its points and the rewards they redeem for,
 * ordered by sequence number.
 */
@Serializable
class LoyaltyPointInfoResponse : BaseResponse() {
    @SerialName("paymentToken")
    val paymentToken: String = ""

    @SerialName("providerID")
    @JsonNames("providerID", "providerId")
    val providerId: String = ""

    @SerialName("totalPoint")
    val totalPoint: Double = 0.0

    @SerialName("rewards")
    val rewards: ArrayList<LoyaltyPointReward> = ArrayList()

    init {
        rewards.sort()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyPointInfoResponse> = object : Parcelable.Creator<LoyaltyPointInfoResponse> {
            override fun createFromParcel(parcel: Parcel): LoyaltyPointInfoResponse {
                parcel.readInt()
                return LoyaltyPointInfoResponse()
            }

            override fun newArray(size: Int): Array<LoyaltyPointInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /** Only a marker is written, as for the other responses. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

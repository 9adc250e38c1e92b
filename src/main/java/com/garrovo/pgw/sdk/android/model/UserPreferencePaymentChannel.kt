package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class UserPreferencePaymentChannel: Parcelable, Comparable<UserPreferencePaymentChannel> {

    /**
     * The sequence number that is used to display the channel to the UI.
     */
    @SerialName("sequenceNo")
    var sequenceNo : Int = 0
        /**
         * Outside code can read but not change the display order once the channel is built.
         */
        private set

    /**
     * The system name of this Channel.
     */
    @SerialName("name")
    val name : String = ""

    /**
     * The Category Code of this Channel.
     */
    @SerialName("categoryCode")
    val categoryCode : String = ""

    /**
     * The Group Code of this Channel.
     */
    @SerialName("groupCode")
    val groupCode : String = ""

    /**
     * The Channel Code of this Channel.
     */
    @SerialName("channelCode")
    val channelCode : String = ""

    /**
     * The icon URL to be rendered on UI to represent background of the channel.
     */
    @SerialName("iconUrl")
    val iconUrl : String = ""

    /**
     * The logo URL to be rendered on UI to represent this channel.
     */
    @SerialName("logoUrl")
    val logoUrl : String = ""

    override fun compareTo(other: UserPreferencePaymentChannel): Int {
        // Sorts by ascending sequenceNo, so a lower number is shown first: 2 compared with 5 gives
        // -3, and equal numbers give 0.
        return sequenceNo - other.sequenceNo
    }
}

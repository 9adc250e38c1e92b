/*
 * Lists challenge kinds, which Gson writes as the annotated strings, not constant names.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

enum class ChallengeType {
    @SerializedName("local") LOCAL,
    @SerializedName("safetynet") SAFETY_NET,
    @SerializedName("playintegrity") PLAY_INTEGRITY
}

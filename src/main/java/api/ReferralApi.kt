package api

import retrofit2.Call
import retrofit2.http.GET

/** The signed-in user's referral code, and what a friend who signs up with it earns them. */
interface ReferralApi {

    @GET("referral")
    fun getReferral(): Call<Referral>

    data class Referral(val code: String, val rewardAmount: Double)
}

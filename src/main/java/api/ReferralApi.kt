package api

import retrofit2.Call
import retrofit2.http.GET

/** The signed-in user's referral code, what a friend who signs up with it earns them, and how many did. */
interface ReferralApi {

    @GET("referral")
    fun getReferral(): Call<Referral>

    data class Referral(val code: String, val rewardAmount: Double)

    /** How many friends signed up with the user's code, and how many of them have activated their card. */
    @GET("referral/stats")
    fun getStats(): Call<Stats>

    data class Stats(val usedCodes: Int, val activatedCards: Int)
}

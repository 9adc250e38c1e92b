package api

import com.telsalia.bigpay.model.network.response.LoyaltyPointRule
import retrofit2.Call
import retrofit2.http.GET

/** The signed-in user's settings pages: loyalty points and fees. */
interface SettingsApi {

    /** How points are earned in the user's region, and whether the user's AirAsia account is synced. */
    @GET("loyalty/rules")
    fun getLoyaltyRules(): Call<LoyaltyRules>

    data class LoyaltyRules(val rules: List<LoyaltyPointRule>, val airAsiaSync: Boolean)
}

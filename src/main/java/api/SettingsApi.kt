package api

import com.telsalia.bigpay.model.network.response.LoyaltyPointRule
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url
import sn.Corridor

/** The signed-in user's settings pages: loyalty points and fees. */
interface SettingsApi {

    /** How points are earned in the user's region, and whether the user's AirAsia account is synced. */
    @GET("loyalty/rules")
    fun getLoyaltyRules(): Call<LoyaltyRules>

    data class LoyaltyRules(val rules: List<LoyaltyPointRule>, val airAsiaSync: Boolean)

    /** The fee of one transfer to each destination the user's region sends money to. */
    @GET("remittance/fees")
    fun getRemittanceFees(): Call<List<Corridor>>

    /** A terms document by its path on the region's server ("i/tc/terms.html"). */
    @GET
    fun getTermsDocument(@Url path: String): Call<TermsDocument>

    data class TermsDocument(val title: String, val html: String)

    /** The terms documents of the region: each one's title and file name (under i/tc/). */
    @GET("tc/index")
    fun getTermsIndex(): Call<List<TermsEntry>>

    data class TermsEntry(val title: String, val file: String)

    /** The user's BIG Points. */
    @GET("loyalty/balance")
    fun getPointsBalance(): Call<PointsBalance>

    data class PointsBalance(val balance: java.math.BigDecimal)

    /** The user's DuitNow (PayNet) account number, where DuitNow is offered. */
    @GET("duitnow/account")
    fun getDuitNowAccount(): Call<DuitNowAccount>

    data class DuitNowAccount(val accountNumber: String)
}

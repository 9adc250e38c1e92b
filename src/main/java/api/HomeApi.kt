package api

import com.telsalia.bigpay.model.network.response.CardData
import java.math.BigDecimal
import retrofit2.Call
import retrofit2.http.GET

/** What the home screen shows of the signed-in user. */
interface HomeApi {

    @GET("home")
    fun getHome(): Call<HomeData>

    /** The user's balance, loyalty points and cards. */
    data class HomeData(val balance: BigDecimal, val points: Long, val cards: List<CardData>)
}

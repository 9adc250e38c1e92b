package api

import com.telsalia.bigpay.model.network.response.CardData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Activating the card that arrived: the user proves the account with its passcode and the card's
 * CVC ({"ccv", "passcode"}); a wrong pair is refused ("INVALID_CVC"), a card already active says
 * so ("CARD_ALREADY_ACTIVE").
 */
interface CardActivationApi {

    @POST("cards/activate")
    fun activateCard(@Body body: Map<String, String>): Call<CardData>

    /** Sends the user a new activation code. */
    @POST("cards/activate/code")
    fun resendActivationCode(@Body body: Map<String, String>): Call<Map<String, String>>
}

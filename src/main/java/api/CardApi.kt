package api

import com.telsalia.bigpay.model.network.response.CardData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The signed-in user's cards. */
interface CardApi {

    /**
     * Sets the PIN of the card [body]`["proxyNumber"]` (the newest card when absent) to
     * [body]`["pin"]`, six digits; answers with the card, active once its PIN is set.
     */
    @POST("cards/pin")
    fun setCardPin(@Body body: Map<String, String>): Call<CardData>
}

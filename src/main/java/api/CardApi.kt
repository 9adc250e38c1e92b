package api

import com.telsalia.bigpay.model.network.response.CardData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The signed-in user's cards. */
interface CardApi {

    /**
     * Sets the PIN of the card [body]`["proxyNumber"]` (the newest card when absent) to
     * [body]`["pin"]`, six digits; answers with the card, active once its PIN is set.
     */
    @POST("cards/pin")
    fun setCardPin(@Body body: Map<String, String>): Call<CardData>

    /** Where the newest card stands on its way to the customer. */
    @GET("cards/delivery")
    fun getDeliveryStatus(): Call<mn.CardTrackingStatus>

    /**
     * Activates the newest card, proven by the security code printed on it ([body]`["cvv"]`);
     * answers with the card, now waiting for its PIN (or active when it has one). A wrong code
     * is refused (`invalid_cvv`); after three wrong codes every try is (`cvv_attempts_exceeded`).
     */
    @POST("cards/activate")
    fun activateCard(@Body body: Map<String, String>): Call<CardData>
}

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

    /** What replacing the card costs in the user's region, and what the user's balance holds. */
    @GET("cards/replacement")
    fun getReplacementQuote(): Call<ReplacementQuote>

    data class ReplacementQuote(val fee: Double, val balance: Double, val currency: String)

    /**
     * Orders a replacement for the newest card: [body] holds `reason` (a card-replacement-reasons
     * id), `otpToken` (the confirmed one-time code) and, to send it elsewhere than the address on
     * file, `addressLine1`, `addressLine2`, `postcode`, `city`, `state`, `country`. The fee is
     * taken from the balance and the old card stops working; answers with the new card.
     */
    @POST("cards/replacement")
    fun orderReplacement(@Body body: Map<String, String>): Call<CardData>
}

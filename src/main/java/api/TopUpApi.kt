package api

import com.telsalia.bigpay.model.network.request.TopUpSaveBank
import com.telsalia.bigpay.model.network.response.TopUpResult
import core.TopUpCallback
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Header
import retrofit2.http.Path
import com.telsalia.bigpay.model.network.request.TopUpBankData
import com.telsalia.bigpay.model.network.request.TopUpData
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import fs.AddCardData
import fs.TopUpSources
import wn.AutoTopUpPreferences

/** Top-up sources of the signed-in user. */
interface TopUpApi {

    /** The banks that money can be topped up from in the user's region; inactive ones are listed too. */
    @GET("topup/banks")
    fun getBanks(): Call<List<TopUpSourceBank>>

    /** Adds a bank to the user's top-up sources; answers with the bank as saved. */
    @POST("topup/sources/banks")
    fun saveBank(@Body bank: TopUpSaveBank): Call<TopUpSaveBank>

    /** Passes the payment gateway's answer to a top-up on; answers with the top-up's outcome. */
    @POST("topup/callback")
    fun sendTopUpCallback(@Body callback: TopUpCallback): Call<TopUpResult>

    /** The user's saved sources, balance, limits and auto top-up. */
    @GET("topup/sources")
    fun getSources(): Call<TopUpSources>

    /** Saves a card among the user's top-up sources; answers with the card as saved. */
    @POST("topup/sources/cards")
    fun addCard(@Body card: AddCardData): Call<TopUpSourceCard>

    /** Tops up from a saved card (`virtCardNum` its id, `cvv2` its CVC). */
    @POST("topup/card")
    fun topUpWithCard(@Body data: TopUpData, @Header("X-Browser-Info") browserInfo: String?): Call<TopUpResult>

    /** Tops up from a saved bank; the answer's `html` is the bank's page to continue on. */
    @POST("topup/bank")
    fun topUpWithBank(@Body data: TopUpBankData): Call<TopUpResult>

    /** The transaction a settled top-up made. */
    @GET("topup/{paymentRequestId}/transaction")
    fun getTopUpTransaction(@Path("paymentRequestId") paymentRequestId: String): Call<Transaction>

    /** Saves the auto top-up ([enabled] switches it on or off); answers with the sources as they now are. */
    @PUT("topup/auto")
    fun saveAutoTopUp(@Body preferences: AutoTopUpRequest): Call<TopUpSources>

    /** The auto top-up as saved: its settings and whether it is on. */
    data class AutoTopUpRequest(val preferences: AutoTopUpPreferences, val enabled: Boolean)
}

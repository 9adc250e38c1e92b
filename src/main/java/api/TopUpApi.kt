package api

import com.telsalia.bigpay.model.network.request.TopUpSaveBank
import com.telsalia.bigpay.model.network.response.TopUpResult
import core.TopUpCallback
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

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
}

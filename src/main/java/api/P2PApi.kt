package api

import com.telsalia.bigpay.model.network.request.PayData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Money between BigPay users (a friend by BigPay id, or anyone by phone number). */
interface P2PApi {

    /** Sends [data]'s amount from the wallet to the friend (answering the request `origId` when set). */
    @POST("p2p/transfers")
    fun send(@Body data: PayData): Call<Map<String, String>>

    /** Asks the friend in [data] for its amount. */
    @POST("p2p/requests")
    fun request(@Body data: PayData): Call<Map<String, String>>
}

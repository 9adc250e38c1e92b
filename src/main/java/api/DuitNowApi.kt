package api

import com.telsalia.bigpay.model.network.response.Transaction
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Paying merchants through their DuitNow QR codes. */
interface DuitNowApi {

    /** Pays [request]'s amount to the QR's merchant from the wallet; answers with the payment's transaction. */
    @POST("duitnow/pay")
    fun pay(@Body request: DuitNowPayment): Call<Transaction>

    /** A payment of [amount] to the merchant of the QR [qrId]. */
    data class DuitNowPayment(val qrId: String, val amount: String)
}

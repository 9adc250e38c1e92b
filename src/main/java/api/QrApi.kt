package api

import retrofit2.Call
import retrofit2.http.GET

/** What the signed-in user's QR code carries. */
interface QrApi {

    @GET("qr")
    fun getQr(): Call<QrCode>

    /**
     * [type] "duitnow": [data] is the DuitNow QR text, shown as it is; "bigpay": [data] is the
     * user's payment code, sealed with [key] (Base64) before it is shown.
     */
    data class QrCode(val type: String, val data: String, val key: String?)
}

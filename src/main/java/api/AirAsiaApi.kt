package api

import com.telsalia.bigpay.model.network.request.AirAsiaLoginData
import com.telsalia.bigpay.model.network.response.AirAsiaStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Linking the user's AirAsia account, so that card spending earns its points. */
interface AirAsiaApi {

    /** Links the AirAsia account of [body]'s e-mail and password; a wrong pair is refused (401). */
    @POST("airasia/link")
    fun linkAccount(@Body body: AirAsiaLoginData): Call<AirAsiaStatus>
}

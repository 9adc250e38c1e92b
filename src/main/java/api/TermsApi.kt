package api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The user's consent to the terms and conditions of the app ({"version"} accepted). */
interface TermsApi {

    @POST("terms/accept")
    fun acceptTerms(@Body body: Map<String, String>): Call<Map<String, String>>
}

package api

import jn.LoginPrompt
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The steps the server asks the logged-in user to go through before the app opens. */
interface LoginPromptsApi {

    /** The steps still open, in the order to show them. */
    @GET("login/prompts")
    fun getLoginPrompts(): Call<List<LoginPrompt>>

    /** Step [id] was gone through ({"completed": "true"}) or skipped ("false"). */
    @POST("login/prompts/{id}")
    fun answerLoginPrompt(@Path("id") id: String, @Body body: Map<String, String>): Call<Map<String, String>>
}

package api

import retrofit2.Call
import retrofit2.http.GET

/** Where the signed-in user's support chat is, and the JWT that signs the user in to it. */
interface SupportChatApi {

    @GET("support/chat")
    fun chat(): Call<Chat>

    data class Chat(val url: String, val appId: String, val integrationId: String, val jwt: String?)
}

package api

import com.telsalia.bigpay.model.interactor.singpass.EditableUserInfoProperty
import com.google.gson.annotations.SerializedName
import profile.DisplayProperty
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The customer's details as Singpass holds them, once they authorized BigPay there. */
interface SingpassApi {

    /** The details of the Singpass authorization [requestId], read once with its one-time [code]. */
    @GET("singpass/person")
    fun getPerson(@Query("requestId") requestId: String, @Query("code") code: String): Call<SingpassPerson>

    /** Confirms the details read for [body]`["requestId"]` as the customer's own. */
    @POST("singpass/person/confirm")
    fun confirmPerson(@Body body: Map<String, String>): Call<SingpassConfirmation>

    /** Where the customer authorizes BigPay at Singpass: the page to open, which redirects back with a request id and code. */
    @GET("singpass/authorize")
    fun getAuthorization(): Call<SingpassAuthorization>

    data class SingpassAuthorization(@SerializedName("url") val url: String)

    /** The details Singpass vouches for, and those the customer may still correct. */
    data class SingpassPerson(
        @SerializedName("properties") val properties: List<DisplayProperty>,
        @SerializedName("editableProperties") val editableProperties: List<EditableUserInfoProperty>,
    )

    data class SingpassConfirmation(@SerializedName("status") val status: String)
}

package api

import com.google.gson.annotations.SerializedName
import com.telsalia.bigpay.model.network.request.LocationNotificationData
import com.telsalia.bigpay.model.network.request.NameOnCard
import com.telsalia.bigpay.model.network.request.WaitListRequest
import com.telsalia.bigpay.model.network.response.WaitListEntry
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The sign-up steps that are not the phone's proof ([AuthApi]): the wait list of a closed region,
 * the name printed on the card and where the card is sent, and a friend's referral code.
 */
interface SignUpApi {

    @POST("signup/waitlist")
    fun joinWaitList(@Body body: WaitListRequest): Call<WaitListEntry>

    /** The name the user gave at sign-up and their home address, to start the card from. */
    @GET("signup/name-on-card")
    fun getNameOnCard(): Call<NameOnCardInfo>

    @POST("signup/name-on-card")
    fun setNameOnCard(@Body body: NameOnCard): Call<NameOnCardInfo>

    /** Where the card is sent: {"destination": "HOME"} sends it to the home address. */
    @POST("signup/card-delivery")
    fun setCardDelivery(@Body body: Map<String, String>): Call<Map<String, String>>

    /** Applies a friend's referral code ({"code"}); an unknown code is refused. */
    @POST("signup/referral")
    fun applyReferralCode(@Body body: Map<String, String>): Call<Map<String, String>>

    data class NameOnCardInfo(
        @SerializedName("providedName") val providedName: String?,
        @SerializedName("nameOnCard") val nameOnCard: String?,
        @SerializedName("shippingAddress") val shippingAddress: String?,
    )

    /** Asks to be told by e-mail once BigPay opens in a country it does not serve yet. */
    @POST("signup/location-notify")
    fun notifyWhenAvailable(@Body body: LocationNotificationData): Call<Map<String, String>>

    /**
     * The details the user completed after Singpass (by property id); answers with the sign-up step
     * that comes next: {"nextStep": "NAME_ON_CARD", "ADDRESS" or "REFERRAL_CODE"}, or a refused
     * field ({"code": "FIELD_INVALID", "field"}).
     */
    @POST("signup/profile-fields")
    fun submitProfileFields(@Body body: Map<String, String>): Call<Map<String, String>>
}

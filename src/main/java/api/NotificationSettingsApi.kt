package api

import com.telsalia.bigpay.model.network.request.PushNotificationTokenData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/** Which pushes the signed-in user gets. */
interface NotificationSettingsApi {

    @GET("notifications/settings")
    fun getSettings(): Call<NotificationSettings>

    /** Switches one kind of push ([Change.kind], as [NotificationSettings] names it) on or off; answers all of them. */
    @PUT("notifications/settings")
    fun update(@Body change: Change): Call<NotificationSettings>

    /** Registers this phone's push token for the signed-in user, so that the server's pushes reach it; answers it back. */
    @PUT("notifications/token")
    fun registerToken(@Body token: PushNotificationTokenData): Call<PushNotificationTokenData>

    data class NotificationSettings(
        val paymentReceived: Boolean,
        val paymentSent: Boolean,
        val lowBalance: Boolean,
        val subscriptionsDue: Boolean,
    )

    data class Change(val kind: String, val enabled: Boolean)
}

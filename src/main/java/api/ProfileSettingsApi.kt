package api

import okhttp3.RequestBody
import profile.ProfileData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

/** The changes the user makes to their own profile; each answers with the updated profile. */
interface ProfileSettingsApi {

    @PUT("profile/preferred-name")
    fun updatePreferredName(@Body body: PreferredName): Call<ProfileData>

    @PUT("profile/email")
    fun updateEmail(@Body body: Email): Call<ProfileData>

    /** A new phone number (digits with the country code): it replaces the old one once [confirmPhoneNumber] is called. */
    @PUT("profile/phone-number")
    fun requestPhoneNumberChange(@Body body: PhoneNumber): Call<ProfileData>

    /** The new phone number was verified (by its one-time code): it becomes the user's number. */
    @POST("profile/phone-number/confirm")
    fun confirmPhoneNumber(): Call<ProfileData>

    /** A new profile picture (JPEG). */
    @POST("profile/avatar")
    fun uploadAvatar(@Body picture: RequestBody): Call<ProfileData>

    data class PreferredName(val preferredName: String)

    data class Email(val email: String)

    data class PhoneNumber(val phoneNumber: String)
}

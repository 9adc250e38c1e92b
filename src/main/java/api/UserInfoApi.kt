package api

import com.google.gson.annotations.SerializedName
import com.telsalia.bigpay.model.network.request.UpdateUserProfileData
import profile.ProfileData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/** The About-you form of sign-up: its choices, and the details the user gives. */
interface UserInfoApi {

    /** The occupations, industries and purposes of account the form offers (by code and name). */
    @GET("profile/options")
    fun getProfileOptions(): Call<ProfileOptions>

    /** Saves the details; answers with the profile, whose status moves on (the address is next). */
    @PUT("profile/about-you")
    fun updateAboutYou(@Body body: UpdateUserProfileData): Call<ProfileData>

    data class Option(
        @SerializedName("code") val code: String,
        @SerializedName("name") val name: String,
    )

    data class ProfileOptions(
        @SerializedName("occupations") val occupations: List<Option> = emptyList(),
        @SerializedName("industries") val industries: List<Option> = emptyList(),
        @SerializedName("purposes") val purposes: List<Option> = emptyList(),
        /** Whether the region asks why the account is opened. */
        @SerializedName("purposeRequired") val purposeRequired: Boolean = false,
    )
}

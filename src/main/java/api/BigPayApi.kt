package api

import model.PublicConfiguration
import model.VersionInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The calls the app makes before anyone logs in.
 */
interface BigPayApi {

    /** Which app versions the server accepts, and its word on the device's OS release. */
    @GET("app/version")
    fun getVersionInfo(
        @Query("platform") platform: String,
        @Query("versionCode") versionCode: Int,
        @Query("osSdk") osSdk: Int,
    ): Call<VersionInfo>

    /** The region's public settings (sign-up and top-up figures), the same for every user. */
    @GET("app/config")
    fun getPublicConfiguration(): Call<PublicConfiguration>
}

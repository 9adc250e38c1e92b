package api

import profile.ProfileData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/** The signed-in customer's profile and addresses. */
interface ProfileApi {

    @GET("profile")
    fun getProfile(): Call<ProfileData>

    /**
     * Sets the residential address: [body] holds `addressLine1`, `addressLine2`, `postcode`,
     * `city`, `state`, `country`; with `sameShippingAddress` = "true" the card goes there too.
     * Answers with the updated profile.
     */
    @PUT("profile/address")
    fun updateHomeAddress(@Body body: Map<String, String>): Call<ProfileData>

    /** Sets the address the card is sent to (same fields as [updateHomeAddress]). */
    @PUT("profile/shipping-address")
    fun updateShippingAddress(@Body body: Map<String, String>): Call<ProfileData>

    /** The states (provinces) of the region's addresses, in the order the form lists them. */
    @GET("address/states")
    fun getStates(): Call<List<String>>

    /** The city and state a postcode belongs to. */
    @GET("address/postcode")
    fun lookupPostcode(@Query("code") postcode: String): Call<PostcodeArea>

    data class PostcodeArea(val postcode: String, val city: String, val state: String)
}

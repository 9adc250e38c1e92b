package api

import model.SupportedBanksResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import sn.ChooserItem

/** The remittance (money abroad) calls: the pick lists its forms offer and the banks a corridor pays into. */
interface RemittanceApi {

    /** One pick list by its server name; [parentId] narrows it to the entries under one parent. */
    @GET("remittance/dropdowns/{type}")
    fun getDropdown(@Path("type", encoded = true) type: String, @Query("parentId") parentId: String?): Call<List<ChooserItem>>

    /** The banks of [country] reached through the payment [network]. */
    @GET("remittance/supported-banks")
    fun getSupportedBanks(@Query("network") network: String, @Query("country") country: String): Call<SupportedBanksResponse>

    /** Saves the user's employment, which remittances need to know about. */
    @POST("remittance/employment")
    fun saveEmployment(@Body employment: Employment): Call<Employment>

    /** The user's occupation and industry (list ids) and employer; no company for occupations without one. */
    data class Employment(val occupationId: String, val industryId: String, val companyName: String?)
}

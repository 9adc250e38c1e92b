package api

import ln.ContributionComponents
import ln.ContributionRecipient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The region's contribution campaign (the foundation's causes the user can give to). */
interface ContributionsApi {

    /** The campaign of [paymentId] (the running one when null). */
    @GET("contributions")
    fun getContributions(@Query("paymentId") paymentId: String?): Call<Contributions>

    /** The user's employment as the remittance employment step saved it (404 before it was). */
    @GET("remittance/employment")
    fun getEmployment(): Call<RemittanceApi.Employment>

    data class Contributions(val components: ContributionComponents, val recipients: List<ContributionRecipient>)
}

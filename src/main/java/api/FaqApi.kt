package api

import com.telsalia.bigpay.model.network.models.faq.FaqData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The help centre: the region's questions and the votes on their answers. */
interface FaqApi {

    @GET("faq")
    fun getFaqs(): Call<List<FaqData>>

    /** Whether the answer of question [VoteRequest.id] helped; answers the votes so far. */
    @POST("faq/vote")
    fun vote(@Body vote: VoteRequest): Call<VoteCounts>

    data class VoteRequest(val id: Long, val helpful: Boolean)

    data class VoteCounts(val helpful: Int, val notHelpful: Int)
}

package api

import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemsContent
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The home's activity list: the signed-in user's transactions, trips and held remittances. */
interface ActivityApi {

    /** Page [page] (from 0) of the user's activity, [size] a page, newest first. */
    @GET("activity")
    fun getActivity(@Query("page") page: Int, @Query("size") size: Int): Call<ActivityItemsContent>
}

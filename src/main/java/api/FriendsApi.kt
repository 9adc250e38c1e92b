package api

import com.telsalia.bigpay.model.network.response.GetFriendsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The signed-in user's BigPay friends (the people they can pay or split a bill with). */
interface FriendsApi {

    /** Page [page] (from 0) of the user's friends, [size] a page, by name. */
    @GET("friends")
    fun getFriends(@Query("page") page: Int, @Query("size") size: Int): Call<GetFriendsResponse>
}

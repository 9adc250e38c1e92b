package api

import com.telsalia.bigpay.model.network.request.RejectSplitBillData
import com.telsalia.bigpay.model.network.request.RequestSplitBillData
import com.telsalia.bigpay.model.network.response.SplitBillRequestBill
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Splitting a bill with friends: asking each for their share, and turning down such a request. */
interface SplitBillApi {

    /** Asks each friend of [body] for their share of the bill; answers with one request per friend. */
    @POST("splitbill/requests")
    fun requestSplitBill(@Body body: RequestSplitBillData): Call<List<SplitBillRequestBill>>

    /** Turns down the split bill request that reached the user as the transaction of [body], with a note. */
    @POST("splitbill/reject")
    fun rejectSplitBill(@Body body: RejectSplitBillData): Call<SplitBillRequestBill>

    /** Keeps the bill's photo (JPEG bytes in Base64) for a request; answers the key the request names it by. */
    @POST("splitbill/images")
    fun uploadImage(@Body body: ImageUpload): Call<UploadedImage>

    data class ImageUpload(val image: String)

    data class UploadedImage(val imageKey: String)
}

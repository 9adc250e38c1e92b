package api

import com.google.gson.annotations.SerializedName
import com.telsalia.bigpay.model.network.request.IxsafenGetToken
import com.telsalia.bigpay.model.network.request.IxsafenToken
import com.telsalia.bigpay.model.network.response.RejectReason
import com.telsalia.bigpay.model.network.response.VerificationStatus
import retrofit2.Call
import retrofit2.http.Body
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Where the signed-up user's identity verification stands, and starting it over. */
interface VerificationApi {

    @GET("user/verification")
    fun getVerification(): Call<VerificationState>

    /** Drops the documents sent, so that new ones can be uploaded. */
    @POST("user/verification/reset")
    fun resetDocuments(@Body body: Map<String, String>): Call<VerificationState>

    /** A token for the identity-capture SDK, for this user's check. */
    @POST("kyc/sdk-token")
    fun getSdkToken(@Body body: IxsafenGetToken): Call<IxsafenToken>

    /** The captures are uploaded: the check of the documents starts ({"source": why they were taken}). */
    @POST("kyc/check")
    fun startCheck(@Body body: Map<String, String>): Call<VerificationState>

    /** A picture of a document that proves the home address (a bill or a statement), as the part "document". */
    @Multipart
    @POST("kyc/proof-of-address")
    fun uploadProofOfAddress(@Part document: MultipartBody.Part): Call<VerificationState>

    /** A picture of the user's work pass or visa ("document"), with its "category" and "expiryDate" (yyyy-MM-dd). */
    @Multipart
    @POST("kyc/visa")
    fun uploadVisa(
        @Part document: MultipartBody.Part,
        @Part("category") category: okhttp3.RequestBody,
        @Part("expiryDate") expiryDate: okhttp3.RequestBody,
    ): Call<VerificationState>

    data class VerificationState(
        @SerializedName("status") val status: VerificationStatus?,
        /** Why the documents were rejected; empty unless they were. */
        @SerializedName("rejectReasons") val rejectReasons: List<RejectReason>? = null,
        /** Whether new documents may be sent after a rejection. */
        @SerializedName("canRetry") val canRetry: Boolean = false,
        /** The rejection asks for more documents (enhanced due diligence). */
        @SerializedName("ecdd") val ecdd: Boolean = false,
        /** The rejection is of the proof of address. */
        @SerializedName("addressRejected") val addressRejected: Boolean = false,
        /** The user's details could not be registered with the credit bureau. */
        @SerializedName("registrationError") val registrationError: Boolean = false,
        /** The form that still has to be filled before verification: "ABOUT_YOU", "ADDRESS" or none. */
        @SerializedName("missingStep") val missingStep: String? = null,
        /** The least first top-up that opens the account, in the region's currency. */
        @SerializedName("initialTopUpMin") val initialTopUpMin: String? = null,
        /** Whether top-ups can be made now (false during maintenance). */
        @SerializedName("topUpAvailable") val topUpAvailable: Boolean = true,
        /** The user's nationality (ISO country code), once given. */
        @SerializedName("nationality") val nationality: String? = null,
    )
}

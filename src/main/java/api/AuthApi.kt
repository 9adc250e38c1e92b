package api

import com.google.gson.annotations.SerializedName
import com.telsalia.bigpay.model.network.request.OtpVerificationData
import com.telsalia.bigpay.model.network.response.OtpToken
import com.telsalia.bigpay.model.network.response.UserSessionStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Proving a phone number with a one-time code, before sign-up or log-in: the code is sent by SMS
 * and checked; a checked code gives an OTP token that the next step (passcode, log-in) carries.
 */
interface AuthApi {

    /** Sends a code to [OtpRequest.phoneNum]. */
    @POST("auth/otp")
    fun requestOtp(@Body body: OtpRequest): Call<OtpRequestResult>

    /** Checks the code; the answer's session status is ACTIVE for a phone with an account, INACTIVE for a new one. */
    @POST("auth/otp/verify")
    fun verifyOtp(@Body body: OtpVerificationData): Call<OtpSession>

    /** Checks the one-time token of a log-in link, as [verifyOtp] checks a code. */
    @POST("auth/otp/link")
    fun verifyOtpLink(@Body body: Map<String, String>): Call<OtpSession>

    /** Sends a log-in link to the phone, in place of one that expired. */
    @POST("auth/otp/link/resend")
    fun resendOtpLink(@Body body: Map<String, String>): Call<OtpRequestResult>

    /** Checks the recovery code e-mailed for a forgotten passcode. */
    @POST("auth/recovery/verify")
    fun verifyRecoveryCode(@Body body: Map<String, String>): Call<OtpToken>

    /** Checks the code sent to a new phone number of the logged-in user, and moves the account to it. */
    @POST("user/phone/verify")
    fun verifyNewPhone(@Body body: OtpVerificationData): Call<OtpToken>

    data class OtpRequest(
        @SerializedName("phoneNum") val phoneNum: String,
        @SerializedName("signUp") val signUp: Boolean,
    )

    data class OtpRequestResult(
        /** Seconds before another code may be asked for. */
        @SerializedName("resendAfter") val resendAfter: Int = 0,
        /** The phone the code or link went to. */
        @SerializedName("phoneNum") val phoneNum: String? = null,
    )

    /**
     * A checked code: its token, whether the phone has an account ([UserSessionStatus.ACTIVE]) or
     * not (INACTIVE), and the session the app now holds for that phone (the passcode, set or
     * checked next, completes the log-in).
     */
    data class OtpSession(
        @SerializedName("otpToken") val otpToken: String,
        @SerializedName("sessionStatus") val sessionStatus: UserSessionStatus,
        @SerializedName("accessToken") val accessToken: String?,
        @SerializedName("phoneNum") val phoneNum: String? = null,
    )
}

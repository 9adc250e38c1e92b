package api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/** The signed-in customer's six-digit passcode. */
interface PasscodeApi {

    /** Sets the passcode [body]`["passcode"]`. */
    @POST("passcode")
    fun setPasscode(@Body body: Map<String, String>): Call<Map<String, String>>

    /** Checks [body]`["passcode"]`: 403 when wrong, 423 once too many wrong tries blocked the account. */
    @POST("passcode/verify")
    fun verifyPasscode(@Body body: Map<String, String>): Call<Map<String, String>>

    /** Replaces [body]`["oldPasscode"]` with [body]`["passcode"]`. */
    @PUT("passcode")
    fun changePasscode(@Body body: Map<String, String>): Call<Map<String, String>>

    /** How long the passcode stays blocked after too many wrong tries: {"secondsLeft"}, 0 once it may be tried again. */
    @GET("passcode/block")
    fun getPasscodeBlock(): Call<Map<String, String>>

    /** The details that prove the user when the passcode is forgotten: FieldTag names ("CARD_NUMBER", "NRIC", "POSTCODE"). */
    @GET("passcode/restore/fields")
    fun getRestoreFields(): Call<List<String>>

    /**
     * Checks the details entered (by FieldTag name, with "otpToken" of the phone just proven); a
     * wrong one is refused with its field ("VALIDATION_FAILED"), too many with "ACCOUNT_TEMP_LOCKED"
     * ({"minutes"}) or "ACCOUNT_LOCKED".
     */
    @POST("passcode/restore/verify")
    fun verifyRestoreFields(@Body body: Map<String, String>): Call<Map<String, String>>
}

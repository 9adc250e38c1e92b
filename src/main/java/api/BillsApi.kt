package api

import billing.BillCompany
import billing.BillPaymentRequest
import billing.BillReminderRequest
import billing.BillStatus
import billing.PayBillDetails
import billing.PayBillResponse
import billing.SavedCompany
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/** Bill payments of the signed-in user. */
interface BillsApi {

    /** The user's saved bills. */
    @GET("bills/saved")
    fun getSavedCompanies(): Call<List<SavedCompany>>

    /** The companies whose bills can be paid in the user's region. */
    @GET("bills/companies")
    fun getCompanies(): Call<List<BillCompany>>

    /** Asks the company about a bill before paying it. */
    @POST("bills/check")
    fun checkBill(@Body details: PayBillDetails): Call<BillStatus>

    /** Pays a bill; refused with OTP_REQUIRED when a one-time code must confirm it first. */
    @POST("bills/pay")
    fun payBill(@Body request: BillPaymentRequest): Call<PayBillResponse>

    /** Sets or removes a saved bill's reminder (saving the bill if it was not); answers with it. */
    @PUT("bills/reminder")
    fun setReminder(@Body request: BillReminderRequest): Call<SavedCompany>
}

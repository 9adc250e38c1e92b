package api

import model.SupportedBanksResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.telsalia.bigpay.model.network.response.TransactionDetails
import remittances.RemittanceCountry
import retrofit2.http.DELETE
import retrofit2.http.PUT
import sn.ChooserItem
import sn.Recipient
import java.math.BigDecimal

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

    /** The corridors money can be sent through, with their fees and limits. */
    @GET("remittance/corridors")
    fun getCorridors(): Call<List<RemittanceCountry>>

    /**
     * Prices a transfer through a corridor: from what is sent ([QuoteRequest.sendAmount]) or from
     * what is to be received ([QuoteRequest.receiveAmount]).
     */
    @POST("remittance/quote")
    fun getQuote(@Body request: QuoteRequest): Call<Quote>

    /** Sends the money: the quote's amounts (or, locally, [TransferRequest.amount]) to the recipient; answers the transaction. */
    @POST("remittance/transfers")
    fun sendTransfer(@Body request: TransferRequest): Call<TransactionDetails>

    /** The user's saved recipients for one transfer mode ("LOCAL" or "INTERNATIONAL") and country. */
    @GET("remittance/recipients")
    fun getRecipients(@Query("mode") mode: String, @Query("country") country: String): Call<RecipientList>

    /** Saves the changes to a saved recipient. */
    @PUT("remittance/recipients")
    fun updateRecipient(@Query("id") id: Int, @Body recipient: Recipient): Call<Recipient>

    /** Removes a saved recipient. */
    @DELETE("remittance/recipients")
    fun deleteRecipient(@Query("id") id: Int): Call<RecipientList>

    data class QuoteRequest(val corridorId: String, val sendAmount: BigDecimal?, val receiveAmount: BigDecimal?)

    /**
     * A priced transfer: what is sent, received and charged at [rate]; what it saves against a
     * bank's transfer; when it arrives; the corridor's limits and the user's balance.
     */
    data class Quote(
        val quoteId: String,
        val corridorId: String,
        val sendAmount: BigDecimal,
        val receiveAmount: BigDecimal,
        val fee: BigDecimal,
        val rate: BigDecimal,
        val total: BigDecimal,
        val savings: BigDecimal,
        val arrivalMinutes: Int,
        val minAmount: BigDecimal,
        val maxAmount: BigDecimal,
        val balance: BigDecimal,
        val sourceCurrency: String,
        val targetCurrency: String,
    )

    /** A transfer to send: an international one by its [quoteId], a local one by [amount] and [countryCode]. */
    data class TransferRequest(
        val mode: String,
        val quoteId: String?,
        val countryCode: String?,
        val amount: BigDecimal?,
        val recipient: Recipient,
        val saveRecipient: Boolean,
        val otpToken: String?,
        val details: Map<String, String?> = emptyMap(),
    )

    /** Saved recipients, and how many may be saved at most. */
    data class RecipientList(val recipients: List<Recipient>, val limit: Int)

    /** The terms of a transfer to a local bank account: fee, limits, arrival time and the user's balance. */
    @GET("remittance/local-transfer")
    fun getLocalTransferInfo(): Call<LocalTransferInfo>

    data class LocalTransferInfo(
        val fee: BigDecimal,
        val minAmount: BigDecimal,
        val maxAmount: BigDecimal,
        val arrivalMinutes: Int,
        val balance: BigDecimal,
    )
}

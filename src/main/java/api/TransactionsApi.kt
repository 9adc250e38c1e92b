package api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/** The signed-in user's transactions and what belongs to them. */
interface TransactionsApi {

    /** The message the sender put on a money gift; an empty message when there is none. */
    @GET("transactions/message")
    fun getTransactionMessage(@Query("id") transactionId: Long): Call<TransactionMessage>

    data class TransactionMessage(val id: Long, val message: String?)

    /** Replaces the user's own note on a transaction; an empty note removes it. */
    @PUT("transactions/note")
    fun saveNote(@Body note: TransactionNote): Call<TransactionNote>

    data class TransactionNote(val id: Long, val note: String)

    /** One of the user's transactions in full, by its id. */
    @GET("transactions/details")
    fun getTransactionDetails(@Query("id") transactionId: Long): Call<com.telsalia.bigpay.model.network.response.TransactionDetails>

    /**
     * The user's transactions from [from] to [to] (server days, both included) as a statement file:
     * [format] "pdf" or "csv"; [zip] asks for it zipped, [images] for receipts inside the PDF.
     */
    @GET("transactions/export")
    fun exportTransactions(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("timezone") timeZone: String,
        @Query("format") format: String,
        @Query("zip") zip: Boolean,
        @Query("images") images: Boolean
    ): Call<ExportFile>

    /** A statement file made by the server: its name and its text. */
    data class ExportFile(val fileName: String, val content: String)

    /** Page [page] (from 0) of the user's transactions, newest first: the [hidden] ones or the others, optionally filtered. */
    @GET("transactions")
    fun getTransactions(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("hidden") hidden: Boolean,
        @Query("category") category: String? = null,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null
    ): Call<com.telsalia.bigpay.model.network.response.TransactionsContent>

    /** The user's spending by category from/to (days, both included): each category's count and volume. */
    @GET("transactions/categories")
    fun getCategories(
        @Query("from") from: String? = null,
        @Query("to") to: String? = null
    ): Call<List<com.telsalia.bigpay.model.network.response.Category>>

    /** Hides a transaction from the history ([hidden] true) or brings it back. */
    @PUT("transactions/hidden")
    fun setHidden(@Body body: HiddenState): Call<HiddenState>

    data class HiddenState(val id: Long, val hidden: Boolean)

    /** Keeps [body]'s photo as its transaction's receipt; answers the receipt's id. */
    @retrofit2.http.POST("transactions/receipt")
    fun uploadReceipt(@Body body: ReceiptUpload): Call<Receipt>

    /** Removes the receipt [receiptId] of [transactionId]. */
    @retrofit2.http.DELETE("transactions/receipt")
    fun deleteReceipt(@Query("transactionId") transactionId: Long, @Query("receiptId") receiptId: String): Call<Receipt>

    /** A receipt photo to keep: its JPEG bytes in Base64. */
    data class ReceiptUpload(val transactionId: Long, val image: String)

    data class Receipt(val transactionId: Long, val receiptId: String)

    /** Marks a transaction as personal ("P") or business ("B") spending. */
    @PUT("transactions/tag")
    fun setTag(@Body body: TransactionTag): Call<TransactionTag>

    data class TransactionTag(val id: Long, val tag: String)

    /**
     * Acts on the money request shown as transaction [RequestAction.id]: "CANCEL" (the user's own request), "REJECT"
     * (a friend's request to the user) or "REMIND" (the friend who owes).
     */
    @PUT("transactions/request")
    fun updateRequest(@Body body: RequestAction): Call<RequestState>

    data class RequestAction(val id: Long, val action: String)

    /** A money request after the action: its [state] (PENDING, DECLINED, CANCELLED, PAID) and the reminders sent. */
    data class RequestState(val id: Long, val state: String, val reminderCount: Int)
}

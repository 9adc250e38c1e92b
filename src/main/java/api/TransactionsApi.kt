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
}

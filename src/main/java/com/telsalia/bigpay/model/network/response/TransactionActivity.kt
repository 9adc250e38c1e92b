/*
 * Models one recent-activity row read from JSON and exposes it as ActivityItemData, deriving the
 * required date from the timestamp string. The last three properties have no annotation, so their
 * property names serve as the JSON keys.
 */
package com.telsalia.bigpay.model.network.response

import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemData
import z20.Logger
import java.math.BigDecimal
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.Date
import com.google.gson.annotations.SerializedName

data class TransactionActivity(
    @SerializedName("id")
    val id: String,
    @SerializedName("imagePath")
    val imagePath: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("transferType")
    val transferType: Transaction.TransferType,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("cancelled")
    val cancelled: Boolean,
    @SerializedName("details")
    val details: EndpointUrl?,
    @SerializedName("transactionType")
    val transactionType: Transaction.TransactionType?,
    @SerializedName("categoryDetails")
    val categoryDetails: CategoryDetails?,
    val categoryGroup: Transaction.TransactionCategoryGroup?,
    val transStatus: Transaction.StringStatus?,
    val status: Transaction.Status?,
) : ActivityItemData {
    /**
     * Nothing is cached, so the timestamp is parsed again on every read.
     */
    override val date: Date
        get() = try {
            // Instant.parse expects an ISO-8601 instant, and any other shape throws
            // DateTimeParseException.
            val instant = Instant.parse(timestamp)
            // Date takes epoch milliseconds, so an instant one second after the epoch becomes
            // Date(1000). Only the parse error is caught, so an ArithmeticException from
            // toEpochMilli for an out-of-range instant still propagates.
            Date(instant.toEpochMilli())
        } catch (e: DateTimeParseException) {
            // The error goes to Logger.e and the current time is returned, so each read of a bad
            // timestamp yields a fresh "now".
            Logger.e(e)
            Date()
        }
}

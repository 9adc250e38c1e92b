package com.telsalia.bigpay.model.network.interceptor

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The error body that the server sends with a failed call: a code and a message to show. */
data class ErrorResponse(
    @SerializedName("code") val code: String?,
    @SerializedName("errorMessage") val errorMessage: String?
) : Serializable {

    /** The server's code as one the screens react to; null for a code they do not know. */
    val errorCode: ErrorCode? get() = ErrorCode.fromCode(code)

    /** The message to show: the server's, or the app's general error text when it sent none. */
    fun toMessage(context: android.content.Context): String =
        errorMessage?.takeIf { it.isNotBlank() } ?: context.getString(com.telsalia.bigpay.R.string.error_not_2xx_or_3xx)

    /** The error code, empty when the server gave none. */
    fun codeAsString(): String = code.orEmpty()
}

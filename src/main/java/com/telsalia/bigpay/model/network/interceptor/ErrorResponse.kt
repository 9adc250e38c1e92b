package com.telsalia.bigpay.model.network.interceptor

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The error body that the server sends with a failed call: a code and a message to show. */
data class ErrorResponse(
    @SerializedName("code") val code: String?,
    @SerializedName("errorMessage") val errorMessage: String?
) : Serializable {

    /** The error code, empty when the server gave none. */
    fun codeAsString(): String = code.orEmpty()
}

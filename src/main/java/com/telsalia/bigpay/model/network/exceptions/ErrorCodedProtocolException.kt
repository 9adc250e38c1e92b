/*
 * A ProtocolException subtype that adds a numeric code and a parsed ErrorResponse, and passes the
 * raw error body and message up to the parent constructor.
 */
package com.telsalia.bigpay.model.network.exceptions

import com.telsalia.bigpay.model.network.interceptor.ErrorResponse

class ErrorCodedProtocolException(
        errorBody: String,
        val code: Int,
        message: String,
        val errorModel: ErrorResponse) : ProtocolException(errorBody, message)

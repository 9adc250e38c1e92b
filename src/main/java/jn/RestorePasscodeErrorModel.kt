package jn

import com.telsalia.bigpay.model.network.interceptor.ErrorResponse

/** The error body of a failed passcode restore: the server's usual error answer. */
typealias RestorePasscodeErrorModel = ErrorResponse

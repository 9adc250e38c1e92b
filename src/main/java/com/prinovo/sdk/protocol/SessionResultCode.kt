package com.prinovo.sdk.protocol

/**
 * How a feature session ended, as the host reads it from the result.
 */
enum class SessionResultCode(val code: Int) {
    SESSION_RESULT_CODE_SUCCESS(0),
    SESSION_RESULT_CODE_FAILURE(1)
}

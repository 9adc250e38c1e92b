/*
 * Checks that server error strings map to ErrorCode constants, or to null when unknown or absent.
 */
package com.telsalia.bigpay.model.network.interceptor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ErrorCodeTest {
    @Test
    fun serverCodesMapToTheirConstantAndUnknownOnesToNone() {
        assertEquals(ErrorCode.INVALID_OTP_TOKEN, ErrorCode.fromCode("INVALID_OTP_TOKEN"))
        // Lower case and surrounding spaces still match: the lookup trims the input and ignores
        // case.
        assertEquals(ErrorCode.ACCOUNT_NOT_FOUND, ErrorCode.fromCode(" account_not_found "))
        // Unknown codes and null give null instead of throwing.
        assertNull(ErrorCode.fromCode("SOMETHING_NEW"))
        assertNull(ErrorCode.fromCode(null))
    }
}

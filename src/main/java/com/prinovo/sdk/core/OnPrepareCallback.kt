package com.prinovo.sdk.core

import com.prinovo.sdk.commons.Au10Error

/**
 * Told once whether Au10xCore.prepare opened a session.
 */
interface OnPrepareCallback {
    fun onPrepared(sessionId: String)
    fun onPrepareError(error: Au10Error)
}

/*
 * Receives the outcome of an FEC classification: an error code or a result.
 */
package com.prinovo.smartDocument

interface FECCallback {
    fun onError(errorCode: Int, description: String?)
    fun onResult(fecResult: FECResult)
}

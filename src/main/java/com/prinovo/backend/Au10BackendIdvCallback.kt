/*
 * Forwards each outcome to the wrapped callback first, then records a response for the IDV flow:
 * 400 on error and 200 on success.
 */
package com.prinovo.backend

import com.prinovo.backend.telemetry.FlowType
import com.prinovo.sdk.protocol.FeatureSessionError

internal class Au10BackendIdvCallback(private val backendCallback: BackendCallback) :
    BackendCallback {

    override fun onError(error: FeatureSessionError) {
        backendCallback.onError(error)
        BackendReporter.processResponse(FlowType.IDV_FLOW, 400)
    }

    override fun onSuccess(result: String) {
        backendCallback.onSuccess(result)
        BackendReporter.processResponse(FlowType.IDV_FLOW, 200)
    }
}

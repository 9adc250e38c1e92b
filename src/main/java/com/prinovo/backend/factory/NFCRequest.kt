package com.prinovo.backend.factory

import com.prinovo.backend.RequestStep
import com.prinovo.backend.base.BaseRequestFactory
import com.prinovo.sdk.protocol.FeatureSessionResult

/**
 * Sends a passport chip reading, with the face of the last liveness capture when there is one.
 */
class NFCRequest : BaseRequestFactory() {
    fun setPassportResult(passport: FeatureSessionResult?): NFCRequest {
        addRequestStep(RequestStep(passport, 7))
        return this
    }

    fun setFaceLiveness(faceLiveness: FeatureSessionResult?): NFCRequest {
        addRequestStep(RequestStep(faceLiveness, 3))
        return this
    }

    override fun getPath() = "/ChipProcessing/v1/BeginProcessingRequest"

    override fun hasMinimumRequirement() = hasRequestType(7)

    override fun getRequiredDataTypes(): ArrayList<Int> = arrayListOf(7)
}

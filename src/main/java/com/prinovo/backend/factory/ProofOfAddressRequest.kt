/*
 * Its chaining setters add a personal-details step (type 6) and a proof-of-address result (type
 * 5). Passing null adds no step.
 */
package com.prinovo.backend.factory

import com.prinovo.backend.PersonalDetails
import com.prinovo.backend.RequestStep
import com.prinovo.backend.base.BaseRequestFactory
import com.prinovo.sdk.protocol.FeatureSessionResult

/**
 * Checks a proof-of-address document against the person's name and address.
 */
class ProofOfAddressRequest : BaseRequestFactory() {
    fun setPersonalDetails(personalDetails: PersonalDetails?): ProofOfAddressRequest {
        addRequestStep(RequestStep(personalDetails))
        return this
    }

    fun setProofOfAddress(proofFiles: FeatureSessionResult?): ProofOfAddressRequest {
        addRequestStep(RequestStep(proofFiles, 5))
        return this
    }

    override fun getPath() = "/ProofOfAddress/v1/BeginProcessingRequest"

    /**
     * Both must be present before RequestManager will send; otherwise it reports the missing
     * types, e.g. [6].
     */
    override fun hasMinimumRequirement() = hasRequestType(5) && hasRequestType(RequestStep.TYPE_PERSONAL_DETAILS)

    override fun getRequiredDataTypes(): ArrayList<Int> = arrayListOf(5, RequestStep.TYPE_PERSONAL_DETAILS)
}

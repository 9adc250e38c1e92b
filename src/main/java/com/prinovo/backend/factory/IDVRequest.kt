/*
 * Request factory for the begin-processing call, built by chaining setters. Each setter registers
 * one step with the base class and returns the same instance. Most setters tag their capture
 * result with a fixed numeric type code. Personal details and identity data use the step
 * constructor without a code. Only type 1 is listed as required.
 */
package com.prinovo.backend.factory

import com.prinovo.backend.IdentityData
import com.prinovo.backend.PersonalDetails
import com.prinovo.backend.RequestStep
import com.prinovo.backend.base.BaseRequestFactory
import com.prinovo.sdk.protocol.FeatureSessionResult

class IDVRequest : BaseRequestFactory() {

    /**
     * Type code 1 is the code that hasMinimumRequirement and getRequiredDataTypes check. If this
     * setter is never called, the request lacks its minimum requirement.
     */
    fun setIDFront(idFront: FeatureSessionResult?) : IDVRequest {
        super.addRequestStep(RequestStep(idFront,1))
        return this
    }
    fun setIDBack(idBack: FeatureSessionResult?) : IDVRequest {
        super.addRequestStep(RequestStep(idBack,2))
        return this
    }

    fun setFaceLiveness(faceLiveness: FeatureSessionResult?) : IDVRequest {
        super.addRequestStep(RequestStep(faceLiveness,3))
        return this
    }

    fun setPersonalDetails(personalDetails: PersonalDetails?): IDVRequest {
        super.addRequestStep(RequestStep(personalDetails))
        return this
    }

    fun setProofOfAddress(proofFiles: FeatureSessionResult?): IDVRequest {
        super.addRequestStep(RequestStep(proofFiles,5))
        return this
    }

    fun setActiveLiveness(activeLiveness: FeatureSessionResult?) : IDVRequest {
        super.addRequestStep(RequestStep(activeLiveness,8))
        return this
    }

    fun setIdentityDataInput(identityDataInput: IdentityData?) : IDVRequest {
        super.addRequestStep(RequestStep(identityDataInput))
        return this
    }

    fun setVoiceConsent(voiceConsent: FeatureSessionResult?): IDVRequest {
        super.addRequestStep(RequestStep(voiceConsent,10))
        return this
    }

    override fun getPath() = "/IdentityDocuments/v1/BeginProcessingRequest"

    override fun hasMinimumRequirement() = hasRequestType(1)


    override fun getRequiredDataTypes(): ArrayList<Int> {
        var types = ArrayList<Int>()
        types.add(1)
        return types
    }

}

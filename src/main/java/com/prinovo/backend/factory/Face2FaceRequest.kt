/*
 * Its setters add a face-image step (type 4) and a liveness step (type 3), each returning this for
 * chaining. A null argument adds nothing, because steps without data are dropped.
 */
package com.prinovo.backend.factory

import android.graphics.Bitmap
import com.prinovo.backend.RequestStep
import com.prinovo.backend.base.BaseRequestFactory
import com.prinovo.sdk.protocol.FeatureSessionResult

/**
 * Compares a face image with the face of the last liveness capture.
 */
class Face2FaceRequest : BaseRequestFactory() {
    fun setFaceForComparison(face: Bitmap?): Face2FaceRequest {
        addRequestStep(RequestStep(face))
        return this
    }

    fun setFaceLiveness(faceLiveness: FeatureSessionResult?): Face2FaceRequest {
        addRequestStep(RequestStep(faceLiveness, 3))
        return this
    }

    override fun getPath() = "/FaceComparison/v1/BeginProcessingRequest"

    /**
     * Both steps are needed; missing ones are listed through getRequiredDataTypes.
     */
    override fun hasMinimumRequirement() = hasRequestType(3) && hasRequestType(RequestStep.TYPE_FACE_IMAGE)

    override fun getRequiredDataTypes(): ArrayList<Int> = arrayListOf(3, RequestStep.TYPE_FACE_IMAGE)
}

package com.prinovo.faceliveness

import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionResult

/**
 * A captured face with the liveness service's verdict once it was validated: the probability that
 * the face is live, the image quality and the overall score (all 0..1).
 */
open class FaceLivenessResult(frame: Au10Update) : FeatureSessionResult(frame) {
    var probability: Double = 0.0
    var quality: Double = 0.0
    var score: Double = 0.0

    /** Null until validated. */
    var isLive: Boolean? = null
}

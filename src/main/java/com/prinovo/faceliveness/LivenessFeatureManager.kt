package com.prinovo.faceliveness

/**
 * What the liveness screens ask of their feature beyond a capture session.
 */
interface LivenessFeatureManager {
    /** True when the user may not take the picture with the button (yet). */
    fun isCaptureBlocked(): Boolean
}

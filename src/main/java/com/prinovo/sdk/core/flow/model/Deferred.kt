package com.prinovo.sdk.core.flow.model

/**
 * A capture flow whose result comes later; FeatureType names which capture it is.
 */
interface Deferred {
    enum class FeatureType {
        SMART_DOCUMENT,
        POA,
        FACE_LIVENESS
    }

    fun featureType(): FeatureType
}

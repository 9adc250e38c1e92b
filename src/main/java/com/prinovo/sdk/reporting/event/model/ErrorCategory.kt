package com.prinovo.sdk.reporting.event.model

/**
 * Where an SDK error comes from.
 */
class ErrorCategory private constructor() {
    enum class Source(val value: String) {
        CORE("core"),
        CAMERA("camera"),
        NETWORK("network"),
        DOCUMENT("document"),
        FACE("face")
    }
}

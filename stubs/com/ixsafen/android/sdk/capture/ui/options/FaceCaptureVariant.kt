// Stands in for the Ixsafen capture SDK's FaceCaptureVariant (how the face is captured).
package com.ixsafen.android.sdk.capture.ui.options

enum class FaceCaptureVariant {
    PHOTO,
    VIDEO,
}

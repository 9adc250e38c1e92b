// Stands in for the Ixsafen capture SDK's CameraState (where the document camera is).
package com.ixsafen.android.sdk.capture.ui.camera.document

internal enum class CameraState {
    CLOSED,
    READY,
    TAKING_PICTURE,
}

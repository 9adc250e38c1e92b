// Stands in for the Ixsafen capture SDK's CaptureButtonVisibilityCollector (shows or hides the shutter).
package com.ixsafen.android.sdk.capture.ui.camera.document

import kotlinx.coroutines.flow.FlowCollector

internal class CaptureButtonVisibilityCollector(private val fragment: DocumentCaptureFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.changeCaptureButtonVisibility(value)
    }
}

/*
 * Forwards each CameraState emitted by the flow it collects to the fragment's changeCameraState,
 * in emission order.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document

import kotlinx.coroutines.flow.FlowCollector

internal class CameraStateCollector(private val fragment: DocumentCaptureFragment) : FlowCollector<CameraState> {
    override suspend fun emit(value: CameraState) {
        fragment.changeCameraState(value)
    }
}

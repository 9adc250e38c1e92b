/*
 * Suspends while collecting captureButtonVisibility, delegating each emitted value to a
 * CaptureButtonVisibilityCollector.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document

internal suspend fun DocumentCaptureFragment.collectCaptureButtonVisibility() {
    with(viewModel) {
        // The labelled this is the fragment, because the bare this here is the view model.
        captureButtonVisibility.collect(CaptureButtonVisibilityCollector(this@collectCaptureButtonVisibility))
    }
}

/*
 * Suspends while collecting the view model's binaryUploadWarning flow, passing every emitted flag
 * to handleBinaryUploadWarning.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document

internal suspend fun DocumentCaptureFragment.collectBinaryUploadWarning() {
    with(viewModel) {
        binaryUploadWarning.collect { showBinaryUploadWarning -> handleBinaryUploadWarning(showBinaryUploadWarning) }
    }
}

/*
 * Collects shouldOpenCaptureScreen and calls openCaptureScreen for each true value; false values
 * do nothing, and repeated trues call it again.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document

internal suspend fun DocumentCaptureFragment.collectShouldOpenCaptureScreen() {
    with(viewModel) {
        shouldOpenCaptureScreen
            .collect {
                if(it) {
                    openCaptureScreen()
                }
            }
    }
}

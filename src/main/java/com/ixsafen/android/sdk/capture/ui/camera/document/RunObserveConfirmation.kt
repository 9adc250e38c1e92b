/*
 * Suspend entry point that runs observeConfirmation directly, adding no logic.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document

internal suspend fun DocumentCaptureFragment.runObserveConfirmation() {
    observeConfirmation()
}

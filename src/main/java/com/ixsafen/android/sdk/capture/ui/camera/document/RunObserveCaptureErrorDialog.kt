/*
 * Suspend entry point that runs observeCaptureErrorDialog directly, adding no logic.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document

internal suspend fun DocumentCaptureFragment.runObserveCaptureErrorDialog() {
    observeCaptureErrorDialog()
}

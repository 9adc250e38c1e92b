/*
 * Suspend entry point that runs observeErrorMessages directly, adding no logic.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document

internal suspend fun DocumentCaptureFragment.runObserveErrorMessages() {
    observeErrorMessages()
}

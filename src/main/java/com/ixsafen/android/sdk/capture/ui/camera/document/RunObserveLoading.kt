/*
 * Suspend entry point that runs observeLoading directly, adding no logic.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document

internal suspend fun DocumentCaptureFragment.runObserveLoading() {
    observeLoading()
}

// Stands in for the Ixsafen capture SDK's LivenessOverlayPresenter (the face outline and turn
// progress over the camera during a liveness capture); the stand-in flow has no camera.
package com.ixsafen.android.sdk.capture.ui.camera.liveness

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.detector.face.FaceDetector
import com.ixsafen.android.sdk.capture.ui.camera.liveness.turn.LivenessProgressManager
import com.ixsafen.android.sdk.capture.utils.ImageUtils

class LivenessOverlayPresenter(
    val faceDetector: FaceDetector,
    val progressManager: LivenessProgressManager,
    val analyticsInteractor: AnalyticsInteractor,
    val imageUtils: ImageUtils,
)

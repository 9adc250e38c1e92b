// Stands in for the Ixsafen capture SDK's LivenessProgressManager (how far the head turn of a
// liveness capture has got); the stand-in flow has no camera, so nothing drives it yet.
package com.ixsafen.android.sdk.capture.ui.camera.liveness.turn

class LivenessProgressManager

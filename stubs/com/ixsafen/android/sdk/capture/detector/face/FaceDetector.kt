// Stands in for the Ixsafen capture SDK's FaceDetector (finds the face in a camera frame); no face
// model is available here and the stand-in flow has no camera.
package com.ixsafen.android.sdk.capture.detector.face

class FaceDetector

// Stands in for the Ixsafen capture SDK's MRZDetector (reads a passport's machine-readable zone);
// no text recognizer is available here and the stand-in flow has no camera.
package com.ixsafen.android.sdk.capture.detector.mrz

class MRZDetector

// Stands in for the Ixsafen capture SDK's NativeDetector (its native library of image checks:
// blur, glare, document edges), which is not available here.
package com.ixsafen.android.sdk.capture.native_detector

class NativeDetector

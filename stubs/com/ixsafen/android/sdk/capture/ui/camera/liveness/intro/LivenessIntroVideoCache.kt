// Stands in for the Ixsafen capture SDK's LivenessIntroVideoCache (the downloaded intro video kept
// in the app's cache folder); the stand-in flow shows no video, so nothing reads it yet.
package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

import java.io.File

class LivenessIntroVideoCache(val directory: File)

// Stands in for the Ixsafen capture SDK's LivenessIntroVideoRepository (the intro video from the
// cache, else downloaded); the stand-in flow shows no video, so nothing asks it yet.
package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

class LivenessIntroVideoRepository(
    val urlProvider: LivenessIntroVideoUrlProvider,
    val cache: LivenessIntroVideoCache,
    val api: LivenessIntroVideoAPI,
)

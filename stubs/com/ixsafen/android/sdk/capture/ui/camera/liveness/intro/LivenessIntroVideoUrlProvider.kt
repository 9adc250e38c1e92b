// Stands in for the Ixsafen capture SDK's LivenessIntroVideoUrlProvider (where the liveness intro
// video is fetched from: the service the SDK token names).
package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

class LivenessIntroVideoUrlProvider(val baseUrl: String)

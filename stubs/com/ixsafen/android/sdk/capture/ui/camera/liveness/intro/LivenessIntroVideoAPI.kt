// Stands in for the Ixsafen capture SDK's LivenessIntroVideoAPI (downloads the intro video over the
// API client); the vendor's service is not reachable here.
package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

import com.ixsafen.api.client.IxsafenAPI

class LivenessIntroVideoAPI(val api: IxsafenAPI)

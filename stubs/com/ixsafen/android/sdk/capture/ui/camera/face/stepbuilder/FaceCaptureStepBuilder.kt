// Stands in for the Ixsafen capture SDK's FaceCaptureStepBuilder (builds a face capture step).
package com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder

import com.ixsafen.android.sdk.capture.ui.options.FaceCaptureVariant
import com.ixsafen.android.sdk.capture.ui.options.FlowStep

class FaceCaptureStepBuilder private constructor(private val variant: FaceCaptureVariant) {
    private var showIntro = false

    fun withIntro(showIntro: Boolean): FaceCaptureStepBuilder = apply { this.showIntro = showIntro }

    fun build(): FlowStep = FlowStep.CaptureFace(variant, showIntro)

    companion object {
        @JvmStatic
        fun forVideo() = FaceCaptureStepBuilder(FaceCaptureVariant.VIDEO)
    }
}

// Stands in for the Ixsafen capture SDK's FlowStep (one step of the capture flow a host app asks for).
package com.ixsafen.android.sdk.capture.ui.options

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.utils.CountryCode
import java.io.Serializable

sealed class FlowStep : Serializable {
    /** Photos of a document: its front, and its back when the type has one. */
    data class CaptureDocument(
        val documentType: DocumentType,
        val country: CountryCode?,
    ) : FlowStep()

    /** The user's face, as a video or a photo, optionally after an intro screen. */
    data class CaptureFace(
        val variant: FaceCaptureVariant,
        val showIntro: Boolean,
    ) : FlowStep()
}

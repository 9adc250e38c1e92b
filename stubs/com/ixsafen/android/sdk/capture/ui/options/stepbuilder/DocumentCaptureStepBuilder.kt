// Stands in for the Ixsafen capture SDK's DocumentCaptureStepBuilder (builds a document capture step).
package com.ixsafen.android.sdk.capture.ui.options.stepbuilder

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.utils.CountryCode

class DocumentCaptureStepBuilder private constructor(private val documentType: DocumentType) {
    private var country: CountryCode? = null

    fun withCountry(country: CountryCode): DocumentCaptureStepBuilder = apply { this.country = country }

    fun build(): FlowStep = FlowStep.CaptureDocument(documentType, country)

    companion object {
        @JvmStatic
        fun forPassport() = DocumentCaptureStepBuilder(DocumentType.PASSPORT)

        @JvmStatic
        fun forNationalIdentity() = DocumentCaptureStepBuilder(DocumentType.NATIONAL_IDENTITY_CARD)
    }
}

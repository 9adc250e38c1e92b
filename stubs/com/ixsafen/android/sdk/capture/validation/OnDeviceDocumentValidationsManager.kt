// Stands in for the Ixsafen capture SDK's OnDeviceDocumentValidationsManager (which on-device checks a document needs).
package com.ixsafen.android.sdk.capture.validation

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.data.DocSide

interface OnDeviceDocumentValidationsManager {
    fun getRequiredValidations(
        documentType: DocumentType,
        code: CountryCode?,
        side: DocSide?,
    ): Array<OnDeviceValidationType>
}

// Stands in for the Ixsafen capture SDK's Captures (what the flow captured and uploaded).
package com.ixsafen.android.sdk.capture.upload

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.ui.options.FaceCaptureVariant
import com.ixsafen.api.client.data.DocSide
import java.io.Serializable

data class Captures(
    val documents: List<DocumentSide>,
    val face: Face?,
) : Serializable {
    /** One uploaded document photo; [id] is the upload's id. */
    data class DocumentSide(val id: String, val side: DocSide, val type: DocumentType) : Serializable

    data class Face(val id: String, val variant: FaceCaptureVariant) : Serializable
}

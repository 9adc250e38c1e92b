// Stands in for the Ixsafen capture SDK's DocumentConfigurationManager (which sides of a document
// the flow captures).
package com.ixsafen.android.sdk.capture.document

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.api.client.data.DocSide

class DocumentConfigurationManager {
    /** The front, then the back for documents that have one. */
    fun sidesOf(documentType: DocumentType): List<DocSide> =
        if (documentType.hasBackSide) listOf(DocSide.FRONT, DocSide.BACK) else listOf(DocSide.FRONT)
}

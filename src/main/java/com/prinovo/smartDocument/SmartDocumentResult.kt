package com.prinovo.smartDocument

import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionResult

/**
 * The picture a document capture ended with. captured is false when the session ended without
 * the document passing its checks (the frame is then the last one seen).
 */
open class SmartDocumentResult @JvmOverloads constructor(update: Au10Update, val captured: Boolean = true) :
    FeatureSessionResult(update) {

    /** The document frame, when the frame is one. */
    fun documentFrame(): SmartDocumentFeatureSessionFrame? = frameData as? SmartDocumentFeatureSessionFrame
}

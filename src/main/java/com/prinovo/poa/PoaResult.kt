package com.prinovo.poa

import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.smartDocument.SmartDocumentResult

/**
 * The picture a proof-of-address capture ended with.
 */
class PoaResult @JvmOverloads constructor(update: Au10Update, captured: Boolean = true) :
    SmartDocumentResult(update, captured)

package com.prinovo.poa

import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame

/**
 * A camera frame of a proof-of-address capture: a document page rather than an ID card.
 */
class PoaFeatureSessionFrame(update: Au10Update) : SmartDocumentFeatureSessionFrame(update)

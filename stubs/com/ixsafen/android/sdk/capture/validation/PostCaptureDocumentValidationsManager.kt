// Stands in for the Ixsafen capture SDK's PostCaptureDocumentValidationsManager (the checks the
// service runs on an uploaded photo); the vendor's service is not reachable here.
package com.ixsafen.android.sdk.capture.validation

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor

class PostCaptureDocumentValidationsManager(val identityInteractor: IdentityInteractor)

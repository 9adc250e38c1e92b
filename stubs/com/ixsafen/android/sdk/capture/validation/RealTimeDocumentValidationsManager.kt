// Stands in for the Ixsafen capture SDK's RealTimeDocumentValidationsManager (the checks the service
// runs on frames during capture); the vendor's service is not reachable here.
package com.ixsafen.android.sdk.capture.validation

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor

class RealTimeDocumentValidationsManager(val identityInteractor: IdentityInteractor)

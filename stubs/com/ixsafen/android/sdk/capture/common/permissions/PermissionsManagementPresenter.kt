// Stands in for the Ixsafen capture SDK's PermissionsManagementPresenter (the screen that asks for a
// missing permission); the stand-in flow has no camera, so nothing shows it yet.
package com.ixsafen.android.sdk.capture.common.permissions

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor

class PermissionsManagementPresenter(
    val runtimePermissionsManager: RuntimePermissionsManager,
    val analyticsInteractor: AnalyticsInteractor,
    val identityInteractor: IdentityInteractor,
)

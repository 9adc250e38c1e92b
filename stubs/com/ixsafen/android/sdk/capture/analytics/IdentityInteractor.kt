// Stands in for the Ixsafen capture SDK's IdentityInteractor (the device and app the flow runs on,
// which the SDK's services attach to their calls); nothing here reads it yet.
package com.ixsafen.android.sdk.capture.analytics

import android.content.Context

class IdentityInteractor(context: Context) {
    val applicationId: String = context.packageName
}

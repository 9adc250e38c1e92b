// Stands in for the Ixsafen capture SDK's InternalIxsafenApi (marks SDK-internal declarations).
package com.ixsafen.android.sdk.capture.internal.util.annotation

@RequiresOptIn(level = RequiresOptIn.Level.WARNING, message = "Internal to the Ixsafen SDK")
@Retention(AnnotationRetention.BINARY)
annotation class InternalIxsafenApi

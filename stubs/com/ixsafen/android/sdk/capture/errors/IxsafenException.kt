// Stands in for the Ixsafen capture SDK's IxsafenException (the flow failed).
package com.ixsafen.android.sdk.capture.errors

open class IxsafenException(message: String) : Exception(message)

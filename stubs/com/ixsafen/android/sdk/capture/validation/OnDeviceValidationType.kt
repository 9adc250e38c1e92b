// Stands in for the Ixsafen capture SDK's OnDeviceValidationType (checks run on the phone on a frame).
package com.ixsafen.android.sdk.capture.validation

enum class OnDeviceValidationType {
    MRZ_EXTRACTION,
}

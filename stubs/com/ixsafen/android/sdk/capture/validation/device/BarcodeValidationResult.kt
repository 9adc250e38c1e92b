// Stands in for the Ixsafen capture SDK's BarcodeValidationResult (what the barcode check found on a frame).
package com.ixsafen.android.sdk.capture.validation.device

data class BarcodeValidationResult(
    val rawContent: String? = null,
    val rawFormat: String? = null,
    val omittedAnalyse: Boolean,
)

// Stands in for the Ixsafen capture SDK's OnDeviceValidationTransformer (runs a frame's on-device
// checks with the native, MRZ and barcode detectors; the last two made only when a check needs
// them); the stand-in flow has no camera frames.
package com.ixsafen.android.sdk.capture.validation

import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector
import dagger.Lazy

internal class OnDeviceValidationTransformer(
    val nativeDetector: NativeDetector,
    val mrzDetector: Lazy<MRZDetector>,
    val barcodeDetector: Lazy<BarcodeDetector>,
)

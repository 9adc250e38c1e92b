// Stands in for the Ixsafen capture SDK's document capture view model: camera permission, shutter,
// the on-device barcode check of a taken photo, and its confirmation.
package com.ixsafen.android.sdk.capture.ui.camera.document

import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

internal class DocumentCaptureViewModel(
    /** Whether the document carries a barcode that must be readable on the photo. */
    private val requiresBarcode: Boolean,
    private val barcodeDetector: BarcodeDetector = BarcodeDetector(),
) {
    val shouldOpenCaptureScreen = MutableStateFlow(false)
    val captureButtonVisibility = MutableStateFlow(false)
    val cameraState = MutableStateFlow(CameraState.CLOSED)
    val loading = MutableStateFlow(false)

    /** True while a photo is taken whose barcode could not be read: it goes up unchecked. */
    val binaryUploadWarning = MutableStateFlow(false)
    val confirmation: StateFlow<DocumentDetectionFrame?> get() = confirmationState
    val errorMessages: SharedFlow<String> get() = errors
    val captureErrorDialog: SharedFlow<String> get() = captureErrors

    private val confirmationState = MutableStateFlow<DocumentDetectionFrame?>(null)
    private val errors = MutableSharedFlow<String>(extraBufferCapacity = 4)
    private val captureErrors = MutableSharedFlow<String>(extraBufferCapacity = 4)
    private var check: Disposable? = null

    fun onCameraPermission(granted: Boolean) {
        if (granted) {
            shouldOpenCaptureScreen.value = true
        } else {
            errors.tryEmit("The camera permission is needed to take a photo of your document")
        }
    }

    fun onCameraOpened() {
        cameraState.value = CameraState.READY
        captureButtonVisibility.value = true
    }

    /** The photo is checked on the device before it is shown for confirmation. */
    fun onPictureTaken(photo: DocumentDetectionFrame) {
        cameraState.value = CameraState.TAKING_PICTURE
        captureButtonVisibility.value = false
        loading.value = true
        check = barcodeDetector.detect(photo, isRealtimeAnalysis = false).subscribe { result ->
            loading.value = false
            cameraState.value = CameraState.READY
            if (requiresBarcode && result.rawContent == null) {
                binaryUploadWarning.value = true
                captureErrors.tryEmit("The barcode on the back of your document could not be read")
                captureButtonVisibility.value = true
            } else {
                binaryUploadWarning.value = false
                confirmationState.value = photo
            }
        }
    }

    fun onPictureRejected() {
        confirmationState.value = null
        captureButtonVisibility.value = true
    }

    fun clear() {
        check?.dispose()
    }
}

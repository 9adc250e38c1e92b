/*
 * Screen operations the presenter calls to configure the camera, overlays, preview and capture.
 */
package com.telsalia.bigpay.ui.camera.picker

import camera.CameraSetup
import mvp.ViewCallbacks

interface CameraPickerView : ViewCallbacks {

	fun setupCamera(camera: CameraSetup)

	fun showDocumentFrame()

	fun showFaceFrame()

	fun startPreview()

	fun stopPreview()

	fun setPreviewVisible(visible: Boolean)

	fun takePicture(targetPath: String)

}

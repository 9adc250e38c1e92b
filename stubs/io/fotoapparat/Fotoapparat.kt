// Stands in for io.fotoapparat.Fotoapparat (the Fotoapparat camera library): no camera here, so a picture is what the preview view shows, drawn into a bitmap.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.log.none
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

class Fotoapparat @JvmOverloads constructor(
    private val context: Context,
    private val view: CameraView,
    private val focusView: FocusView? = null,
    lensPosition: LensPositionSelector = back(),
    cameraConfiguration: CameraConfiguration = CameraConfiguration.default(),
    private val cameraErrorCallback: (CameraException) -> Unit = {},
    private val logger: Logger = none(),
) {

    /** The lens in use, chosen from the phone's (a stand-in phone has a back and a front one). */
    var lens: LensPosition? = lensPosition(AVAILABLE)
        private set

    var configuration: CameraConfiguration = cameraConfiguration
        private set

    /** Whether the preview runs; pictures are taken only then. */
    var isStarted = false
        private set

    fun start() {
        if (lens == null) {
            cameraErrorCallback(CameraException("No camera matches the lens selector"))
            return
        }
        isStarted = true
        view.isPreviewing = true
        logger.log("Camera started: $lens")
    }

    fun stop() {
        isStarted = false
        view.isPreviewing = false
        logger.log("Camera stopped")
    }

    /** Changes lens and configuration; a running preview goes on with them. */
    fun switchTo(lensPosition: LensPositionSelector, cameraConfiguration: CameraConfiguration) {
        lens = lensPosition(AVAILABLE)
        configuration = cameraConfiguration
        logger.log("Camera switched to $lens")
    }

    /** The picture: the preview as the view draws it; none while the preview is stopped. */
    fun takePicture(): PhotoResult {
        focusView?.focusAt(view.width / 2f, view.height / 2f)
        return PhotoResult(if (isStarted) view.capture() else null)
    }

    private companion object {
        val AVAILABLE = listOf(LensPosition.Back, LensPosition.Front)
    }
}

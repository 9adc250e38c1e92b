package camera

import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front

/**
 * Which camera the picker uses and how: the front one for a selfie, else the back one; pictures
 * no larger than [maxPictureArea] pixels (documents need to be read, not printed).
 */
data class CameraSetup(val useFrontCamera: Boolean, val maxPictureArea: Int = DEFAULT_MAX_PICTURE_AREA) {

    fun getLensSelector(): LensPositionSelector = if (useFrontCamera) front() else back()

    fun getConfiguration(): CameraConfiguration = CameraConfiguration(maxPictureArea = maxPictureArea)

    /** The same set-up with the other camera. */
    fun switched(): CameraSetup = copy(useFrontCamera = !useFrontCamera)

    companion object {
        /** About 8 megapixels. */
        const val DEFAULT_MAX_PICTURE_AREA = 3264 * 2448
    }
}

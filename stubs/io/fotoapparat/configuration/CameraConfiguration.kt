// Stands in for io.fotoapparat.configuration.CameraConfiguration (the Fotoapparat camera library): how the camera is set up (flash, focus, picture size).
package io.fotoapparat.configuration

data class CameraConfiguration(
    val flashMode: String = "off",
    val focusMode: String = "continuous-picture",
    /** The largest picture size wanted, in pixels (0: the camera's largest). */
    val maxPictureArea: Int = 0,
) {
    companion object {
        @JvmStatic
        fun default(): CameraConfiguration = CameraConfiguration()
    }
}

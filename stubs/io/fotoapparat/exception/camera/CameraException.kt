// Stands in for io.fotoapparat.exception.camera.CameraException (the Fotoapparat camera library): the camera could not be opened or used.
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

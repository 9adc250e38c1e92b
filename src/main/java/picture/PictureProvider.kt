package picture

/** Gets a picture (a receipt) for a screen from the camera or the gallery. */
typealias PictureProvider = camera.ImageCapture

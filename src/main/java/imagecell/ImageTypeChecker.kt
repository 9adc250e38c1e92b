package imagecell

/** Whether a media type is one the image cell can draw; other media show as a file cell. */
object ImageTypeChecker {
    private val IMAGE_TYPES = setOf("image/jpeg", "image/jpg", "image/png", "image/gif", "image/webp", "image/bmp")

    fun isImageType(mediaType: String?): Boolean = mediaType?.lowercase() in IMAGE_TYPES
}

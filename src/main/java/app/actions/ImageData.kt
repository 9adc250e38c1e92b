package app.actions

/**
 * Data model for an image URL and its alt text.
 *
 * @property url The URL of the image
 * @property altText The alternative text for the image
 */
data class ImageData(
    val url: String,
    val altText: String
)

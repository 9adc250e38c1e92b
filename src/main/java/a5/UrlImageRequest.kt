package a5

/** A picture to load into an image view, by its address. */
data class UrlImageRequest(val url: String)

package imaging

import java.io.Serializable

/** The address of an image the server hosts (a trip's background, a receipt, ...). */
data class ImageUrl(val url: String) : Serializable

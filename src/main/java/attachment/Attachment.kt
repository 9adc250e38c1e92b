package attachment

/**
 * A file attached to a help-centre article.
 */
data class Attachment(
    val id: Long,
    val fileName: String,
    val contentUrl: String,
    val contentType: String,
    val size: Long,
)

package di

/**
 * A help-centre article: its title and HTML body in one locale.
 */
data class GuideArticle(
    val id: Long,
    val title: String,
    val body: String,
    val locale: GuideLocale,
    val url: String,
)

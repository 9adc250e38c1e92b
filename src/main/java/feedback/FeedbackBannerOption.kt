package feedback

/**
 * An answer the article feedback banner offers: its label and whether it says the article helped.
 */
data class FeedbackBannerOption(
    val text: String,
    val helpful: Boolean,
)

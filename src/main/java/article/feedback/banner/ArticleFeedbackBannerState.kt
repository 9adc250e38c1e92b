/*
 * Three banner colors, each 0 by default, and an options list that is null until set.
 */
package article.feedback.banner

import feedback.FeedbackBannerOption

data class ArticleFeedbackBannerState(
    val textColor: Int = 0,
    val backgroundColor: Int = 0,
    val buttonColor: Int = 0,
    val options: List<FeedbackBannerOption>? = null
)

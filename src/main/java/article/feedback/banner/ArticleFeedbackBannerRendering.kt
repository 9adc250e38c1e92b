/*
 * Holds a banner's click handler and state as read-only values taken from a builder when
 * constructed. toBuilder copies both back into a fresh builder, so a caller can change one of them
 * and call build without losing the other. Until a handler is set, clicks go to a default that
 * only writes a log line.
 */
package article.feedback.banner

import feedback.FeedbackBannerOption
import logging.Logger

internal class ArticleFeedbackBannerRendering(builder: ArticleFeedbackBannerRenderingBuilder) {

    val onOptionClicked: (FeedbackBannerOption) -> Unit = builder.onOptionClicked

    val state: ArticleFeedbackBannerState = builder.state

    constructor() : this(ArticleFeedbackBannerRenderingBuilder())

    fun toBuilder(): ArticleFeedbackBannerRenderingBuilder = ArticleFeedbackBannerRenderingBuilder(this)

    class ArticleFeedbackBannerRenderingBuilder {

        var onOptionClicked: (FeedbackBannerOption) -> Unit = ::onDefaultOptionClicked

        var state: ArticleFeedbackBannerState = ArticleFeedbackBannerState()

        constructor()

        constructor(rendering: ArticleFeedbackBannerRendering) : this() {
            this.onOptionClicked = rendering.onOptionClicked
            this.state = rendering.state
        }

        fun setOnOptionClicked(onFeedbackBannerOptionClicked: (FeedbackBannerOption) -> Unit): ArticleFeedbackBannerRenderingBuilder = apply {
            this.onOptionClicked = onFeedbackBannerOptionClicked
        }

        // Passes the current state to the transform, so a call such as updateState {
        // it.copy(textColor = 1) } keeps the other fields unchanged.
        fun updateState(stateUpdate: (ArticleFeedbackBannerState) -> ArticleFeedbackBannerState): ArticleFeedbackBannerRenderingBuilder = apply {
            this.state = stateUpdate(this.state)
        }

        fun build(): ArticleFeedbackBannerRendering {
            return ArticleFeedbackBannerRendering(this)
        }

        private fun onDefaultOptionClicked(option: FeedbackBannerOption) {
            Logger.log("ArticleFeedbackBannerRendering", "FeedbackBannerOptionClicked == null")
        }

    }

    companion object
}

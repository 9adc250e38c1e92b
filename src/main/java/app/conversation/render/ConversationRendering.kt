/*
 * Bundles what a conversation screen is rendered from: one screen state, an enabled flag, two URI
 * handlers and a set of callbacks the UI invokes on user actions. ConversationRendering is built
 * only from a Builder and reads each value once at construction, so a built instance does not
 * follow later builder changes. To change a rendering, callers take toBuilder(), which copies
 * every field across, adjust it through setters, direct property assignment or updateState, then
 * call build() for a new instance. Unset callbacks fall back to private no-op functions in the
 * builder's companion or to defaults imported from chat.render.
 */
package app.conversation.render

import app.mapper.FormField
import app.mapper.Message
import app.mapper.MessagePreviewPart.PreviewPartText
import carousel.CarouselAction
import chat.render.defaultCarouselAction
import chat.render.defaultCopyText
import chat.render.defaultFailedMessageClicked
import chat.render.defaultFileAttachmentClicked
import chat.render.defaultFormCompleted
import chat.render.defaultReplyActionSelected
import chat.render.defaultSeeLatest
import chat.render.defaultSendPostback
import conversation.ConversationItem.FormData
import uri.DefaultUriHandler
import uri.DefaultWebViewUriHandler
import uri.UriClickListener
import uri.WebViewUriHandler
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Each property is copied from the builder when the instance is created, and all but lambda are
 * read-only, so a rendering is changed only by building a replacement. lambda is a var and can be
 * reassigned on a built rendering without touching the builder it came from.
 */
class ConversationRendering(builder: Builder) {
    val onFormFocusChanged: (Boolean) -> Unit = builder.onFormFocusChanged
    val onBackButtonClicked: () -> Unit = builder.onBackButtonClicked
    val onSendButtonClicked: (String) -> Unit = builder.onSendButtonClicked
    val onAttachButtonClicked: (Int) -> Unit = builder.onAttachButtonClicked
    val onReplyActionSelected: (PreviewPartText) -> Unit = builder.onReplyActionSelected
    val onFailedMessageClicked: (Message) -> Unit = builder.onFailedMessageClicked
    val onRetryConnectionClickedListener: () -> Unit = builder.onRetryConnectionClickedListener
    val uriHandler: UriClickListener = builder.uriHandler
    val webViewUriHandler: WebViewUriHandler = builder.webViewUriHandler
    val onCarouselAction: (CarouselAction) -> Unit = builder.onCarouselAction
    val onSendPostbackMessage: (String, String) -> Unit = builder.onSendPostbackMessage
    val onFormCompleted: (List<FormField>, FormData) -> Unit = builder.onFormCompleted
    val onTyping: () -> Unit = builder.onTyping
    val onMessageComposerTextChanged: (String) -> Unit = builder.onMessageComposerTextChanged
    val onDeniedPermissionActionClicked: () -> Unit = builder.onDeniedPermissionActionClicked
    val onDeniedPermissionDismissed: () -> Unit = builder.onDeniedPermissionDismissed
    val onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit = builder.onFormDisplayedFieldsChanged
    val onLoadMoreMessages: (Double) -> Unit = builder.onLoadMoreMessages
    val onRetryLoadMoreClickedListener: (Double) -> Unit = builder.onRetryLoadMoreClickedListener
    var lambda: () -> Unit = builder.lambda
    val onSeeLatestClickedListener: () -> Unit = builder.onSeeLatestClickedListener
    val onPostbackFailedDismissedListener: () -> Unit = builder.onPostbackFailedDismissedListener
    val onCopyTextAction: (String) -> Unit = builder.onCopyTextAction
    /**
     * Builder has no setter for this flag, so it is set by assigning the builder's isEnabled
     * property directly.
     */
    val isEnabled: Boolean = builder.isEnabled
    val onFileAttachmentClicked: (Message) -> Unit = builder.onFileAttachmentClicked
    /**
     * Held by reference: toBuilder() and build() pass the same state object along rather than a
     * copy.
     */
    val state: ConversationScreenState = builder.state

    /**
     * Produces a rendering with every default of a fresh Builder, including a new
     * ConversationScreenState().
     */
    constructor() : this(Builder())

    /**
     * Update path: rendering.toBuilder().setOnTyping { ... }.build() yields a new rendering that
     * keeps every other value of the original.
     */
    fun toBuilder(): Builder {
        return Builder(this)
    }

    /**
     * Mutable collector for a rendering's values; every field starts at a default, so build()
     * works even when nothing was set. Setters return this same builder through apply, allowing
     * chained calls.
     */
    class Builder() {

        var onFormFocusChanged: (Boolean) -> Unit = ::ignoreFormFocusChanged
        var onBackButtonClicked: () -> Unit = ::ignoreBackButtonClicked
        var onAttachButtonClicked: (Int) -> Unit = ::ignoreAttachButtonClicked
        var onSendButtonClicked: (String) -> Unit = ::ignoreSendButtonClicked
        /**
         * Both URI handlers default to shared objects from the uri package rather than to new
         * instances per builder.
         */
        var uriHandler: UriClickListener = DefaultUriHandler
        var webViewUriHandler: WebViewUriHandler = DefaultWebViewUriHandler
        /**
         * These defaults come from chat.render rather than from the no-op functions below, so
         * their behaviour is defined there.
         */
        var onCarouselAction: (CarouselAction) -> Unit = defaultCarouselAction
        var onReplyActionSelected: (PreviewPartText) -> Unit = defaultReplyActionSelected
        var onFailedMessageClicked: (Message) -> Unit = defaultFailedMessageClicked
        var onRetryConnectionClickedListener: () -> Unit = defaultSeeLatest
        var onFormCompleted: (List<FormField>, FormData) -> Unit = defaultFormCompleted
        var onTyping: () -> Unit = ::ignoreTyping
        var onMessageComposerTextChanged: (String) -> Unit = ::ignoreMessageComposerTextChanged
        var onDeniedPermissionActionClicked: () -> Unit = ::ignoreDeniedPermissionActionClicked
        var onDeniedPermissionDismissed: () -> Unit = ::ignoreDeniedPermissionDismissed
        /**
         * Starts from a new ConversationScreenState(); updateState builds on the current value
         * instead of replacing it outright.
         */
        var state: ConversationScreenState = ConversationScreenState()
        var onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit = ::ignoreFormDisplayedFieldsChanged
        var onLoadMoreMessages: (Double) -> Unit = ::ignoreLoadMoreMessages
        var onRetryLoadMoreClickedListener: (Double) -> Unit = ::ignoreRetryLoadMoreClicked
        var lambda: () -> Unit = ::ignoreRetryConnectionClicked
        var onSeeLatestClickedListener: () -> Unit = ::ignoreSeeLatestClicked
        var onSendPostbackMessage: (String, String) -> Unit = defaultSendPostback
        var onPostbackFailedDismissedListener: () -> Unit = ::ignorePostbackFailedDismissed
        var onCopyTextAction: (String) -> Unit = defaultCopyText
        var onFileAttachmentClicked: (Message) -> Unit = defaultFileAttachmentClicked
        /**
         * A rendering built without setting this is disabled.
         */
        var isEnabled: Boolean = false

        /**
         * Runs the primary constructor first so every default is initialised, then overwrites each
         * one with the rendering's value. Every field of ConversationRendering is copied here, so
         * a new field must also be added here, or toBuilder() would silently reset it to its
         * default. Function and object references are shared, not duplicated.
         */
        constructor(rendering: ConversationRendering) : this() {
            onBackButtonClicked = rendering.onBackButtonClicked
            onSendButtonClicked = rendering.onSendButtonClicked
            onAttachButtonClicked = rendering.onAttachButtonClicked
            onReplyActionSelected = rendering.onReplyActionSelected
            onFailedMessageClicked = rendering.onFailedMessageClicked
            onRetryConnectionClickedListener = rendering.onRetryConnectionClickedListener
            uriHandler = rendering.uriHandler
            webViewUriHandler = rendering.webViewUriHandler
            onCarouselAction = rendering.onCarouselAction
            onFormCompleted = rendering.onFormCompleted
            onFormFocusChanged = rendering.onFormFocusChanged
            onFormDisplayedFieldsChanged = rendering.onFormDisplayedFieldsChanged
            onTyping = rendering.onTyping
            onMessageComposerTextChanged = rendering.onMessageComposerTextChanged
            onDeniedPermissionActionClicked = rendering.onDeniedPermissionActionClicked
            onDeniedPermissionDismissed = rendering.onDeniedPermissionDismissed
            onLoadMoreMessages = rendering.onLoadMoreMessages
            onRetryLoadMoreClickedListener = rendering.onRetryLoadMoreClickedListener
            lambda = rendering.lambda
            onSeeLatestClickedListener = rendering.onSeeLatestClickedListener
            onPostbackFailedDismissedListener = rendering.onPostbackFailedDismissedListener
            onSendPostbackMessage = rendering.onSendPostbackMessage
            onCopyTextAction = rendering.onCopyTextAction

            isEnabled = rendering.isEnabled
            onFileAttachmentClicked = rendering.onFileAttachmentClicked
            state = rendering.state
        }

        /**
         * Snapshots the current builder values; the builder stays usable, and further changes to
         * it only affect later build() calls.
         */
        fun build(): ConversationRendering {
            return ConversationRendering(this)
        }

        /**
         * Each setter below replaces one callback and returns this builder; none composes with the
         * previous value, so a second call for the same field overwrites the first.
         */
        fun setOnAttachButtonClicked(onAttachButtonClicked: (Int) -> Unit): Builder = apply {
            this.onAttachButtonClicked = onAttachButtonClicked
        }

        fun setOnBackButtonClicked(onBackButtonClicked: () -> Unit): Builder = apply {
            this.onBackButtonClicked = onBackButtonClicked
        }

        fun setOnCarouselAction(onCarouselAction: (CarouselAction) -> Unit): Builder = apply {
            this.onCarouselAction = onCarouselAction
        }

        fun setOnCopyTextAction(onCopyTextAction: (String) -> Unit): Builder = apply {
            this.onCopyTextAction = onCopyTextAction
        }

        fun setOnDeniedPermissionActionClicked(onDeniedPermissionActionClicked: () -> Unit): Builder = apply {
            this.onDeniedPermissionActionClicked = onDeniedPermissionActionClicked
        }

        fun setOnDeniedPermissionDismissed(onDeniedPermissionDismissed: () -> Unit): Builder = apply {
            this.onDeniedPermissionDismissed = onDeniedPermissionDismissed
        }

        fun setOnFailedMessageClicked(onFailedMessageClicked: (Message) -> Unit): Builder = apply {
            this.onFailedMessageClicked = onFailedMessageClicked
        }

        fun setOnFileAttachmentClicked(onFileAttachmentClicked: (Message) -> Unit): Builder = apply {
            this.onFileAttachmentClicked = onFileAttachmentClicked
        }

        fun setOnFormCompleted(onFormCompleted: (List<FormField>, FormData) -> Unit): Builder = apply {
            this.onFormCompleted = onFormCompleted
        }

        fun setOnFormDisplayedFieldsChanged(onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit): Builder = apply {
            this.onFormDisplayedFieldsChanged = onFormDisplayedFieldsChanged
        }

        fun setOnFormFocusChanged(onFormFocusChanged: (Boolean) -> Unit): Builder = apply {
            this.onFormFocusChanged = onFormFocusChanged
        }

        fun setOnLoadMoreMessages(onLoadMoreMessages: (Double) -> Unit): Builder = apply {
            this.onLoadMoreMessages = onLoadMoreMessages
        }

        fun setOnMessageComposerTextChanged(onMessageComposerTextChanged: (String) -> Unit): Builder = apply {
            this.onMessageComposerTextChanged = onMessageComposerTextChanged
        }

        fun setOnPostbackFailedDismissedListener(onPostbackFailedDismissedListener: () -> Unit): Builder = apply {
            this.onPostbackFailedDismissedListener = onPostbackFailedDismissedListener
        }

        fun setOnReplyActionSelected(onReplyActionSelected: (PreviewPartText) -> Unit): Builder = apply {
            this.onReplyActionSelected = onReplyActionSelected
        }

        fun setOnRetryConnectionClickedListener(onRetryConnectionClickedListener: () -> Unit): Builder = apply {
            this.onRetryConnectionClickedListener = onRetryConnectionClickedListener
        }

        /**
         * Writes only lambda; it is a separate field from onRetryConnectionClickedListener, and
         * setting one leaves the other unchanged.
         */
        fun setLambda(lambda: () -> Unit): Builder = apply {
            this.lambda = lambda
        }

        fun setOnRetryLoadMoreClickedListener(onRetryLoadMoreClickedListener: (Double) -> Unit): Builder = apply {
            this.onRetryLoadMoreClickedListener = onRetryLoadMoreClickedListener
        }

        fun setOnSeeLatestClickedListener(onSeeLatestClickedListener: () -> Unit): Builder = apply {
            this.onSeeLatestClickedListener = onSeeLatestClickedListener
        }

        fun setOnSendButtonClicked(onSendButtonClicked: (String) -> Unit): Builder = apply {
            this.onSendButtonClicked = onSendButtonClicked
        }

        fun setOnSendPostbackMessage(onSendPostbackMessage: (String, String) -> Unit): Builder = apply {
            this.onSendPostbackMessage = onSendPostbackMessage
        }

        fun setOnTyping(onTyping: () -> Unit): Builder = apply {
            this.onTyping = onTyping
        }

        fun setUriHandler(uriHandler: UriClickListener): Builder = apply {
            this.uriHandler = uriHandler
        }

        fun setWebViewUriHandler(webViewUriHandler: WebViewUriHandler): Builder = apply {
            this.webViewUriHandler = webViewUriHandler
        }

        /**
         * Passes the current state to stateUpdate and stores its result, so chained calls run in
         * order and each sees the previous result. Example: updateState { a }.updateState { f(it)
         * } leaves f(a) as the state. Returning this keeps it chainable with the setters.
         */
        fun updateState(stateUpdate: (ConversationScreenState) -> ConversationScreenState): Builder {
            this.state = stateUpdate(this.state)
            return this
        }

        /**
         * Function references to these serve as the builder's defaults; each accepts its
         * callback's parameters and discards them, so an unset callback does nothing when invoked.
         */
        companion object {
            // The default implementation of consumer lambdas for those that 
            // haven't been provided yet.
            private fun ignoreAttachButtonClicked(v: Int) = Unit

            private fun ignoreBackButtonClicked() = Unit

            private fun ignoreDeniedPermissionActionClicked() = Unit

            private fun ignoreDeniedPermissionDismissed() = Unit

            private fun ignoreFormDisplayedFieldsChanged(df: DisplayedField, d: String) = Unit

            private fun ignoreFormFocusChanged(v: Boolean) = Unit

            private fun ignoreLoadMoreMessages(v: Double) = Unit

            private fun ignoreMessageComposerTextChanged(v: String) = Unit

            private fun ignorePostbackFailedDismissed() = Unit

            private fun ignoreRetryConnectionClicked() = Unit

            private fun ignoreRetryLoadMoreClicked(v: Double) = Unit

            private fun ignoreSeeLatestClicked() = Unit

            private fun ignoreSendButtonClicked(s: String) = Unit

            private fun ignoreTyping() = Unit
        }
    }
}

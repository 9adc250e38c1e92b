/*
 * Holds the callbacks, URI handlers and ConversationState that a conversation screen reads while
 * rendering. Instances are assembled only through the nested Builder, whose fields all start at
 * no-op or default values. Each setter swaps one field and returns the same builder for chaining,
 * and build copies the builder's current values into a new rendering. toBuilder goes the other
 * way, seeding a builder from an existing rendering so a caller can change one callback or the
 * state and build a fresh instance. The properties are vals, so the earlier rendering keeps its
 * own references.
 */
package chat.render

import conversation.ConversationItem.FormData
import app.mapper.FormField
import app.mapper.Message
import app.mapper.MessagePreviewPart.PreviewPartText
import carousel.CarouselAction
import uri.DefaultUriHandler
import uri.DefaultWebViewUriHandler
import uri.UriClickListener
import uri.WebViewUriHandler
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Every property is read from the builder once, at construction; later changes to that builder do
 * not reach an already built rendering.
 */
class ConversationRendering(builder: Builder) {

    val onReplyActionSelected = builder.onReplyActionSelected
    val onFailedMessageClicked = builder.onFailedMessageClicked
    val uriHandler: UriClickListener = builder.uriHandler
    val webViewUriHandler: WebViewUriHandler = builder.webViewUriHandler
    val onCarouselAction: (CarouselAction) -> Unit = builder.onCarouselAction
    val onFormCompleted: (List<FormField>, FormData) -> Unit = builder.onFormCompleted
    val onFormFocusChangedListener = builder.onFormFocusChangedListener
    val onFormDisplayedFieldsChanged = builder.onFormDisplayedFieldsChanged
    val onLoadMoreListener = builder.onLoadMoreListener
    val onRetryLoadMoreClicked = builder.onRetryLoadMoreClicked
    val onSeeLatestClicked = builder.onSeeLatestClicked
    val onSendPostbackMessage = builder.onSendPostbackMessage
    val onCopyTextAction = builder.onCopyTextAction
    val onFileAttachmentClicked = builder.onFileAttachmentClicked
    /**
     * The ConversationState shown by the screen; a new one comes only from Builder.updateState
     * followed by build.
     */
    val state: ConversationState = builder.state

    /**
     * Builds a rendering in which every callback is a no-op default, the URI handlers are the
     * default handlers, and the state is a fresh ConversationState.
     */
    constructor() : this(Builder())

    class Builder() {
        internal var state: ConversationState = ConversationState()
        internal var onFormFocusChangedListener: ((Boolean) -> Unit) = defaultFormFocusChanged
        internal var uriHandler: UriClickListener = DefaultUriHandler
        internal var webViewUriHandler: WebViewUriHandler = DefaultWebViewUriHandler
        internal var onCarouselAction: ((carouselAction: CarouselAction) -> Unit) = defaultCarouselAction
        internal var onFormCompleted: ((formFields: List<FormField>, formData: FormData) -> Unit) = defaultFormCompleted
        internal var onReplyActionSelected = defaultReplyActionSelected
        internal var onFormDisplayedFieldsChanged: (displayedField: DisplayedField, input: String) -> Unit = defaultFormDisplayedFieldsChanged
        internal var onSendPostbackMessage: ((userInput: String, source: String) -> Unit) = defaultSendPostback
        internal var onCopyTextAction: ((text: String) -> Unit) = defaultCopyText
        // These three callbacks default to inline empty lambdas rather than to the named defaults
        // used by the other callbacks.
        internal var onLoadMoreListener: ((Boolean) -> Unit) = {}
        internal var onRetryLoadMoreClicked: () -> Unit = {}
        internal var onSeeLatestClicked: () -> Unit = {}
        private var text: String = ""
        internal var onFileAttachmentClicked = defaultFileAttachmentClicked
        internal var onFailedMessageClicked = defaultFailedMessageClicked

        // Runs the primary constructor first, so every field starts at its default, then
        // overwrites all 15 properties from the rendering. A property added to both classes but
        // not copied here would fall back to its default after toBuilder.
        constructor(rendering: ConversationRendering) : this() {
            onReplyActionSelected = rendering.onReplyActionSelected
            onFailedMessageClicked = rendering.onFailedMessageClicked
            uriHandler = rendering.uriHandler
            webViewUriHandler = rendering.webViewUriHandler
            onCarouselAction = rendering.onCarouselAction
            onFormCompleted = rendering.onFormCompleted
            onSendPostbackMessage = rendering.onSendPostbackMessage
            onFormFocusChangedListener = rendering.onFormFocusChangedListener
            onFormDisplayedFieldsChanged = rendering.onFormDisplayedFieldsChanged
            onLoadMoreListener = rendering.onLoadMoreListener
            onRetryLoadMoreClicked = rendering.onRetryLoadMoreClicked
            onSeeLatestClicked = rendering.onSeeLatestClicked
            onCopyTextAction = rendering.onCopyTextAction
            onFileAttachmentClicked = rendering.onFileAttachmentClicked
            state = rendering.state
        }

        // The listener gets a Boolean whose meaning is set by the caller that invokes it.
        fun setOnLoadMoreListener(onLoadMoreListener: (Boolean) -> Unit): Builder = apply {
            this.onLoadMoreListener = onLoadMoreListener
        }

        fun setOnReplyActionSelected(onReplyActionSelected: (PreviewPartText) -> Unit): Builder = apply {
            this.onReplyActionSelected = onReplyActionSelected
        }

        fun setOnRetryLoadMoreClicked(onRetryLoadMoreClickedListener: () -> Unit): Builder = apply {
            this.onRetryLoadMoreClicked = onRetryLoadMoreClickedListener
        }

        fun setOnSeeLatestClicked(onSeeLatestClickedListener: () -> Unit): Builder = apply {
            this.onSeeLatestClicked = onSeeLatestClickedListener
        }

        fun setOnSendPostbackMessage(onSendPostbackMessage: (userInput: String, source: String) -> Unit): Builder = apply {
            this.onSendPostbackMessage = onSendPostbackMessage
        }

        fun setUriHandler(uriHandler: UriClickListener): Builder = apply {
            this.uriHandler = uriHandler
        }

        fun setWebViewUriHandler(webViewUriHandler: WebViewUriHandler): Builder = apply {
            this.webViewUriHandler = webViewUriHandler
        }

        // The function receives the builder's current state, either the default or the one copied
        // by toBuilder, and its return value replaces it. Two calls therefore compose in order,
        // each seeing the result of the one before.
        fun updateState(stateUpdate: (ConversationState) -> ConversationState): Builder = apply {
            this.state = stateUpdate(state)
        }

        fun setOnCarouselAction(onCarouselAction: (carouselAction: CarouselAction) -> Unit): Builder = apply {
            this.onCarouselAction = onCarouselAction
        }

        fun setOnCopyTextAction(onCopyTextAction: (input: String) -> Unit): Builder = apply {
            this.onCopyTextAction = onCopyTextAction
        }

        fun setOnFailedMessageClicked(onFailedMessageClicked: (Message) -> Unit): Builder = apply {
            this.onFailedMessageClicked = onFailedMessageClicked
        }

        fun setOnFileAttachmentClicked(onFileAttachmentClicked: (Message) -> Unit): Builder = apply {
            this.onFileAttachmentClicked = onFileAttachmentClicked
        }

        fun setOnFormCompleted(onFormCompleted: (formFields: List<FormField>, formData: FormData) -> Unit): Builder =
            apply {
                this.onFormCompleted = onFormCompleted
            }

        fun setOnFormDisplayedFieldsChanged(onFormDisplayedFieldsChanged: (displayedField: DisplayedField, input: String) -> Unit): Builder =
            apply {
                this.onFormDisplayedFieldsChanged = onFormDisplayedFieldsChanged
            }

        fun setOnFormFocusChangedListener(onFormFocusChangedListener: (Boolean) -> Unit): Builder =
            apply {
                this.onFormFocusChangedListener = onFormFocusChangedListener
            }

        // Each call makes a new rendering from the builder's current values, so one builder can be
        // changed and built again without affecting earlier results.
        fun build(): ConversationRendering {
            return ConversationRendering(this)
        }
    }

    /**
     * Used to derive a changed copy, for example
     * rendering.toBuilder().setOnSeeLatestClicked(handler).build(), which keeps every other
     * callback and the state from the original.
     */
    fun toBuilder() = Builder(this)
}

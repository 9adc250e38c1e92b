/*
 * Bundles the click callbacks and display state for an action button into an immutable object
 * created through its nested Builder. The Builder starts with defaults: action and web-view clicks
 * only log a warning, postback clicks do nothing, and the state is a default ActionButtonState.
 * toBuilder copies every field into a new Builder, so a caller can replace one callback or
 * transform the state and then build a fresh rendering while the original stays unchanged.
 */
package actionbutton

import model.ActionMetadata
import model.ButtonSize
import logging.Logger
import pe.QuadFunction

class ActionButtonRendering internal constructor(builder : Builder) {
    /**
     * Receives the button text, its uri and the source type of the action.
     */
    internal val onActionButtonClicked : (text : String, uri : String, sourceType : ActionMetadata) -> Unit
    internal val onPostbackButtonClicked : (text : String, uri : String) -> Unit
    internal val onWebViewActionButtonClicked : QuadFunction<String, ButtonSize, String, ActionMetadata, Unit>
    internal val state: ActionButtonState

    init {
        onActionButtonClicked = builder.onActionButtonClicked
        onPostbackButtonClicked = builder.onPostbackButtonClicked
        onWebViewActionButtonClicked = builder.onWebViewActionButtonClicked
        state = builder.state
    }

    /**
     * A rendering created with no arguments carries every Builder default.
     */
    constructor() : this(Builder())

    class Builder() {

        internal var onActionButtonClicked : (text : String, uri : String, sourceType : ActionMetadata) -> Unit = {
                _, _, _ -> Logger.warn("ActionButtonRendering", "ActionButtonRendering#onActionButtonClicked == null") }

        internal var onPostbackButtonClicked : (text : String, uri : String) -> Unit = {
                _, _ -> }

        // A missing web-view handler is reported through Logger.warn instead of causing a failure.
        internal var onWebViewActionButtonClicked : QuadFunction<String, ButtonSize, String, ActionMetadata, Unit> = QuadFunction {
                _, _, _, _ -> Logger.warn("ActionButtonRendering", "ActionButtonRendering#onWebViewActionButtonClicked == null") }

        internal var state: ActionButtonState = ActionButtonState()

        // copy constructor for existing Rendering
        internal constructor(rendering: ActionButtonRendering) : this() {
            // Only references are copied, so the new Builder shares the same lambdas and state
            // object; sharing the state is harmless because its fields are all vals.
            this.onActionButtonClicked = rendering.onActionButtonClicked
            this.onPostbackButtonClicked = rendering.onPostbackButtonClicked
            this.onWebViewActionButtonClicked = rendering.onWebViewActionButtonClicked
            this.state = rendering.state
        }

        fun build() : ActionButtonRendering = ActionButtonRendering(this)

        fun onActionButtonClicked(onActionButtonClicked: (text : String, uri : String, sourceType : ActionMetadata) -> Unit): Builder = apply {
            this.onActionButtonClicked = onActionButtonClicked
        }

        fun onPostbackButtonClicked(onPostbackButtonClicked: (text : String, uri : String) -> Unit): Builder = apply {
            this.onPostbackButtonClicked = onPostbackButtonClicked
        }

        fun onWebViewActionButtonClicked(onWebViewActionButtonClicked: QuadFunction<String, ButtonSize, String, ActionMetadata, Unit>): Builder = apply {
            this.onWebViewActionButtonClicked = onWebViewActionButtonClicked
        }

        // Passes the current state to the given function and stores the result, so chained calls
        // each see the state left by the previous one.
        internal fun updateState(stateUpdate: (ActionButtonState) -> ActionButtonState): Builder = apply {
            this.state = stateUpdate(state)
        }
    }

    internal fun toBuilder(): Builder
        = Builder(this)

    companion object
}

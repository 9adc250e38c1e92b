/*
 * Holds an image cell's state and four click callbacks, built through a mutable Builder. The init
 * block copies each value from the builder once, so reassigning builder fields afterwards does not
 * change a rendering that is already built. toBuilder starts a new Builder from an existing
 * rendering, so callers can replace one callback or update the state and then call build to get a
 * fresh rendering.
 */
package app.imagecell

import model.ActionMetadata
import model.ButtonSize
import pe.QuadFunction

/**
 * Rendering of an image cell: its state and the callbacks for clicks on it.
 * */
@SuppressWarnings("LongParameterList")
class ImageCellRendering(builder: Builder) {

    val state: ImageCellState
    /**
     * Nullable and null by default, unlike the other callbacks, which the Builder defaults to
     * no-op lambdas.
     */
    val onImageCellClicked: ((String) -> Unit)?
    val onActionButtonClicked: (String, String, ActionMetadata) -> Unit
    val onPostbackButtonClicked: (String, String) -> Unit
    val onWebViewActionButtonClicked: QuadFunction<String, ButtonSize, String, ActionMetadata, Unit>

    init {
        onImageCellClicked = builder.onImageCellClicked
        onActionButtonClicked = builder.onActionButtonClicked
        onPostbackButtonClicked = builder.onPostbackButtonClicked
        onWebViewActionButtonClicked = builder.onWebViewActionButtonClicked
        this.state = builder.state
    }

    /**
     * Gives default state, no-op action, postback and web-view callbacks, and a null image click
     * callback.
     */
    constructor() : this(Builder())

    fun toBuilder(): Builder = Builder(this)

    @SuppressWarnings("EmptyFunctionBlock")
    class Builder {
        var onImageCellClicked: ((uri: String) -> Unit)? = null
        var onActionButtonClicked: (actionId: String, url: String, metadata: ActionMetadata) -> Unit =
            { _, _, _ -> }
        var onPostbackButtonClicked: (actionId: String, text: String) -> Unit = { _, _ -> }
        var onWebViewActionButtonClicked:
            (QuadFunction<String, ButtonSize, @ParameterName(name = "url") String, ActionMetadata, Unit>) =
            QuadFunction { _, _, _, _ -> }
        var state = ImageCellState()

        constructor()

        // Copies every field that toBuilder depends on; a field added to the rendering but not
        // copied here would fall back to its default.
        constructor(rendering: ImageCellRendering) {
            this.onImageCellClicked = rendering.onImageCellClicked
            this.onActionButtonClicked = rendering.onActionButtonClicked
            this.onPostbackButtonClicked = rendering.onPostbackButtonClicked
            this.onWebViewActionButtonClicked = rendering.onWebViewActionButtonClicked
            this.state = rendering.state
        }

        fun onImageCellClicked(onImageCellClicked: ((uri: String) -> Unit)?): Builder {
            this.onImageCellClicked = onImageCellClicked
            return this
        }

        fun onActionButtonClicked(
            onActionButtonClicked: (actionId: String, url: String, metadata: ActionMetadata) -> Unit,
        ): Builder {
            this.onActionButtonClicked = onActionButtonClicked
            return this
        }

        fun onPostbackButtonClicked(
            onPostbackButtonClicked: (actionId: String, text: String) -> Unit,
        ): Builder {
            this.onPostbackButtonClicked = onPostbackButtonClicked
            return this
        }

        fun onWebViewActionButtonClicked(
            onWebViewActionButtonClicked:
                QuadFunction<String, ButtonSize, @ParameterName(name = "url") String, ActionMetadata, Unit>,
        ): Builder {
            this.onWebViewActionButtonClicked = onWebViewActionButtonClicked
            return this
        }

        // Passes the current state to stateUpdate and stores the result, so calls can chain; for
        // example updateState { it.copy(isPending = true) } keeps every other field of the
        // previous state.
        fun updateState(stateUpdate: (ImageCellState) -> ImageCellState): Builder {
            state = stateUpdate(state)
            return this
        }

        // Can be called repeatedly; each call returns a new rendering from the builder's current
        // values.
        fun build() = ImageCellRendering(this)
    }
}

// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central; its shrunk
// builder calls: c = toBuilder, e = onRetryClicked, g = state, b = build): the load-more row's
// state and the callback of its retry button.
package zendesk.ui.android.common.loadmore

class LoadMoreRendering private constructor(builder: Builder) {
    val state: b_2 = builder.state
    val onRetryClicked: (() -> Unit)? = builder.onRetryClicked

    constructor() : this(Builder())

    /** toBuilder */
    fun c(): Builder = Builder(this)

    class Builder() {
        internal var state = b_2()
        internal var onRetryClicked: (() -> Unit)? = null

        internal constructor(rendering: LoadMoreRendering) : this() {
            state = rendering.state
            onRetryClicked = rendering.onRetryClicked
        }

        /** onRetryClicked */
        fun e(listener: () -> Unit) = apply { onRetryClicked = listener }

        /** state */
        fun g(update: (b_2) -> b_2) = apply { state = update(state) }

        /** build */
        fun b(): LoadMoreRendering = LoadMoreRendering(this)
    }
}

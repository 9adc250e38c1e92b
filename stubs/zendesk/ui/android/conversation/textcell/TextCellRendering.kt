// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): a text
// cell's state and the callbacks its taps go to, changed through a Builder.
package zendesk.ui.android.conversation.textcell

import model.ActionMetadata
import model.ButtonSize

class TextCellRendering private constructor(builder: Builder) {
    val state: TextCellState = builder.state
    val onMessageTextTapped: (() -> Unit)? = builder.onMessageTextTapped
    val onMessageActionTapped: ((String) -> Unit)? = builder.onMessageActionTapped
    val onUriLinkTapped: ((String, String, ActionMetadata) -> Unit)? = builder.onUriLinkTapped
    val onWebViewMessageAction: ((String, ButtonSize, String, ActionMetadata) -> Unit)? = builder.onWebViewMessageAction
    val onTextSelected: ((String) -> Unit)? = builder.onTextSelected
    val onPostbackTapped: ((String, String) -> Unit)? = builder.onPostbackTapped

    constructor() : this(Builder())

    fun toBuilder(): Builder = Builder(this)

    class Builder() {
        internal var state = TextCellState()
        internal var onMessageTextTapped: (() -> Unit)? = null
        internal var onMessageActionTapped: ((String) -> Unit)? = null
        internal var onUriLinkTapped: ((String, String, ActionMetadata) -> Unit)? = null
        internal var onWebViewMessageAction: ((String, ButtonSize, String, ActionMetadata) -> Unit)? = null
        internal var onTextSelected: ((String) -> Unit)? = null
        internal var onPostbackTapped: ((String, String) -> Unit)? = null

        internal constructor(rendering: TextCellRendering) : this() {
            state = rendering.state
            onMessageTextTapped = rendering.onMessageTextTapped
            onMessageActionTapped = rendering.onMessageActionTapped
            onUriLinkTapped = rendering.onUriLinkTapped
            onWebViewMessageAction = rendering.onWebViewMessageAction
            onTextSelected = rendering.onTextSelected
            onPostbackTapped = rendering.onPostbackTapped
        }

        fun state(update: (TextCellState) -> TextCellState) = apply { state = update(state) }

        /** The message's text was tapped. */
        fun onMessageTextTapped(listener: () -> Unit) = apply { onMessageTextTapped = listener }

        /** A button that opens an address (a purchase) was tapped; it gets the address. */
        fun onMessageActionTapped(listener: (String) -> Unit) = apply { onMessageActionTapped = listener }

        /** A link was tapped: its address, the kind of item it is in, and who it comes from. */
        fun onUriLinkTapped(listener: (String, String, ActionMetadata) -> Unit) = apply { onUriLinkTapped = listener }

        /** A button that opens a page in the web view was tapped. */
        fun onWebViewMessageAction(listener: (String, ButtonSize, String, ActionMetadata) -> Unit) =
            apply { onWebViewMessageAction = listener }

        /** "Copy" was chosen in the cell's menu; it gets the text. */
        fun onTextSelected(listener: (String) -> Unit) = apply { onTextSelected = listener }

        /** A postback button was tapped: the action's id and text. */
        fun onPostbackTapped(listener: (String, String) -> Unit) = apply { onPostbackTapped = listener }

        fun build(): TextCellRendering = TextCellRendering(this)
    }
}

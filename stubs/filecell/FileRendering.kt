// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): a file cell's
// state and what a tap on it does.
package filecell

class FileRendering(val state: FileState = FileState(), val onCellClicked: () -> Unit = {}) {
    fun toBuilder() = Builder(state, onCellClicked)

    class Builder(private var state: FileState, private var onCellClicked: () -> Unit) {
        fun state(update: (FileState) -> FileState) = apply { state = update(state) }

        fun onCellClicked(action: () -> Unit) = apply { onCellClicked = action }

        fun build() = FileRendering(state, onCellClicked)
    }
}

// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): the bubble of
// a file message: an icon, the file's name and its size; a tap goes to the rendering's handler.
package filecell

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class FileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var rendering = FileRendering()
        private set

    private val icon = TextView(context).apply { text = "📄" }
    private val name = TextView(context)
    private val size = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(icon)
        addView(name)
        addView(size)
        setOnClickListener { rendering.onCellClicked() }
    }

    fun render(update: (FileRendering) -> FileRendering) {
        rendering = update(rendering)
        val state = rendering.state
        name.text = state.fileName
        size.text = Formatter.formatShortFileSize(context, state.fileSize)
        name.setTextColor(state.textColor)
        size.setTextColor(state.textColor)
        icon.setTextColor(state.iconColor)
        setBackgroundColor(state.backgroundColor)
        gravity = state.gravity
    }
}

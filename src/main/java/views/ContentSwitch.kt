package views

import android.view.View

/** Shows [content] and hides the [progress] view that stood in for it while it loaded. */
fun switchToContent(progress: View, content: View) {
    progress.visibility = View.GONE
    content.visibility = View.VISIBLE
}

/** Shows [progress] in place of [content] while the content loads. */
fun switchToProgress(progress: View, content: View) {
    content.visibility = View.GONE
    progress.visibility = View.VISIBLE
}

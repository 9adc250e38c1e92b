/*
 * Holds the messaging theme as observable state; setTheme writes it into an ImageViewerState copy,
 * and collectors read the read-only theme flow.
 */
package app.conversation.render

import androidx.lifecycle.ViewModel
import theme.MessagingTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class ThemeViewModel : ViewModel() {

    /**
     * Starts from a default ImageViewerState until setTheme is first called.
     */
    private val mutableTheme = MutableStateFlow(ImageViewerState())
    val theme: StateFlow<ImageViewerState> = mutableTheme.asStateFlow()

    /** Update the theme. Only emits if the value actually changed. */
    fun setTheme(newTheme: MessagingTheme) {
        // Comparing first skips building a copy when the theme is unchanged.
        if (mutableTheme.value.messagingTheme != newTheme) {
            mutableTheme.update { it.copy(messagingTheme = newTheme) }
        }
    }
}

package toolbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.WindowInsetsController

/** The screens' toolbars and the status bar above them. */
object ToolbarHelper {

    /**
     * A white toolbar under the status bar needs dark status bar icons; a transparent one over a
     * coloured header keeps them light. [view] is any view of the screen.
     */
    @JvmStatic
    fun setWhiteToolbarState(view: View, white: Boolean) {
        val controller = activityOf(view.context)?.window?.insetsController ?: return
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        controller.setSystemBarsAppearance(if (white) light else 0, light)
    }

    private fun activityOf(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}

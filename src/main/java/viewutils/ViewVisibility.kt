package viewutils

import android.view.View
import views.setVisible

/** Shows this view when [visible], else removes it from the layout. */
fun View.onVisible(visible: Boolean) = setVisible(visible)

package ew

import android.view.View
import views.ViewUtils

/** Shows the view, or removes it from the layout (GONE). */
fun View.show(visible: Boolean) = ViewUtils.setVisible(this, visible)

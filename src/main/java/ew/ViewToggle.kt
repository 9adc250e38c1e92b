package ew

import android.view.View
import android.widget.TextView
import views.ViewUtils

/** Shows the view, or removes it from the layout. */
fun View.toggleVisibility(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** Shows the text view when it has text, else removes it from the layout. */
fun TextView.show() = ViewUtils.setVisible(this, text.isNotEmpty())

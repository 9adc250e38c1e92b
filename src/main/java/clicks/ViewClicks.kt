package clicks

import analytics.ButtonLabel
import android.view.View
import pv.ButtonBinder

/** Runs [onClick] on each tap of this view, tracked under [label] when one is given. */
fun View.bind(label: ButtonLabel? = null, onClick: () -> Unit) = ButtonBinder.bind(this, label, onClick)

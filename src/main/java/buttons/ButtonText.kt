package buttons

import analytics.ButtonLabel
import android.widget.TextView
import pv.ButtonBinder

/** Makes this text a button: each tap is tracked under [label] and runs [onClick] (double taps count once). */
fun TextView.btnText(label: ButtonLabel, onClick: () -> Unit) = ButtonBinder.bind(this, label, onClick)

/** Makes the view the screen's main action: a tap runs [action] and is tracked under [label]. */
fun android.view.View.setupActionButton(label: ButtonLabel, action: () -> Unit) = ButtonBinder.bind(this, label, action)

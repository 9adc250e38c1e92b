package pv

import android.widget.TextView

/** Gives the text the look of the style [style] (colour, size, weight). */
fun TextView.applyTextAppearance(style: Int) = setTextAppearance(style)

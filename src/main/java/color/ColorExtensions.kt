package color

import android.graphics.Color
import androidx.annotation.ColorInt

/** Fraction of opacity a colour keeps by default when drawn faded (a disabled or muted cell). */
const val DEFAULT_FADED_ALPHA = 0.35f

/** This ARGB colour with its alpha set to [alpha] (0 = clear, 1 = opaque) of full opacity. */
@ColorInt
fun Int.withAlpha(alpha: Float = DEFAULT_FADED_ALPHA): Int =
    Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(this), Color.green(this), Color.blue(this))

package color

import android.graphics.Color
import kotlin.math.pow

/**
 * Contrast between two colours as WCAG 2 defines it: (lighter luminance + 0.05) / (darker
 * luminance + 0.05), from 1 (same) to 21 (black on white). Alpha is not taken into account.
 */
object ColorContrast {
    fun contrastRatio(first: Int, second: Int): Double {
        val a = relativeLuminance(first)
        val b = relativeLuminance(second)
        return (maxOf(a, b) + 0.05) / (minOf(a, b) + 0.05)
    }

    fun relativeLuminance(color: Int): Double {
        fun channel(value: Int): Double {
            val c = value / 255.0
            return if (c <= 0.03928) c / 12.92 else ((c + 0.055) / 1.055).pow(2.4)
        }
        return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color)) + 0.0722 * channel(Color.blue(color))
    }
}

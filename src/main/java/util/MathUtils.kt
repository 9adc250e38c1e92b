package util

import kotlin.math.roundToInt

/**
 * Rounding used for view sizes: half-way values round up.
 */
object MathUtils {
    fun roundToInt(value: Double): Int = value.roundToInt()
}

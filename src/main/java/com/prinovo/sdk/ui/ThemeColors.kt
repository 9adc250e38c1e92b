/*
 * Immutable set of eight color ints for one theme mode, plus the hex strings that serve as default
 * colors across the UI.
 */
package com.prinovo.sdk.ui

/**
 * Colors of one UI theme mode (light or dark).
 */
data class ThemeColors(
    val primaryColor: Int,
    val infoColor: Int,
    val successColor: Int,
    val failColor: Int,
    val titleColor: Int,
    val backgroundColor: Int,
    val buttonTextColor: Int,
    val disabledButtonColor: Int,
) {
    /**
     * Labels each field with a single letter instead of its property name, replacing the generated
     * data-class string.
     */
    override fun toString(): String =
        "a(f=$primaryColor, e=$infoColor, g=$successColor, d=$failColor, h=$titleColor, a=$backgroundColor, b=$buttonTextColor, c=$disabledButtonColor)"

    /**
     * Hex strings for Color.parseColor; several names repeat the same value, and NAVY_ALT3 and
     * WHITE_ALT3 are aliases of NAVY_ALT and WHITE.
     */
    internal companion object {
        const val WHITE = "#FFFFFF"
        const val NAVY = "#181244"
        const val PALE_GREEN = "#B0FF9B"
        const val CORAL = "#F95D5C"
        const val NEON_GREEN = "#05FF00"
        const val NEON_RED = "#F90505"
        const val GREY = "#6C6C6C"
        const val MINT = "#42CF8B"
        const val CORAL_ALT = "#F95D5C"
        const val CHARCOAL = "#1B1C1D"
        const val OFF_WHITE = "#F8F8FB"
        const val NAVY_ALT = "#181244"
        const val WHITE_ALT = "#FFFFFF"
        const val WHITE_ALT2 = "#FFFFFF"
        const val NAVY_ALT2 = "#181244"
        const val NAVY_ALT3 = NAVY_ALT
        const val WHITE_ALT3 = WHITE
    }
}

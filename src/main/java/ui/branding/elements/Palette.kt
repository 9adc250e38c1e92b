package ui.branding.elements

import android.graphics.Color

/**
 * The brand's colours.
 */
object Palette {
    val BRAND_BLUE: Int = Color.rgb(0x14, 0x34, 0xCB)
}

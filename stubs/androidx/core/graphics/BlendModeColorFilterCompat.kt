// Stands in for androidx.core.graphics.BlendModeColorFilterCompat (androidx.core): the platform BlendModeColorFilter.
package androidx.core.graphics

import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter

object BlendModeColorFilterCompat {
    /**
     * This stub always builds a platform BlendModeColorFilter and never returns null, unlike
     * androidx, which can return null on older APIs.
     */
    @JvmStatic
    fun createBlendModeColorFilterCompat(color: Int, blendModeCompat: BlendModeCompat): ColorFilter? =
        BlendModeColorFilter(color, blendModeCompat.platform)
}

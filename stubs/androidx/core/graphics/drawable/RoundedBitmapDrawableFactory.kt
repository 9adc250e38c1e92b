// Stands in for androidx.core.graphics.drawable.RoundedBitmapDrawableFactory (androidx.core): makes a
// RoundedBitmapDrawable of a bitmap.
package androidx.core.graphics.drawable

import android.content.res.Resources
import android.graphics.Bitmap

object RoundedBitmapDrawableFactory {
    @JvmStatic
    fun create(res: Resources, bitmap: Bitmap?): RoundedBitmapDrawable = RoundedBitmapDrawable(res, bitmap)
}

// Stands in for androidx.vectordrawable.graphics.drawable.VectorDrawableCompat (androidx.vectordrawable): the platform's drawable of the resource, wrapped.
package androidx.vectordrawable.graphics.drawable

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

class VectorDrawableCompat private constructor(drawable: Drawable) : DrawableWrapper(drawable) {

    companion object {
        /** The drawable [resId] as the platform inflates it; null when it cannot be read. */
        @JvmStatic
        fun create(res: Resources, resId: Int, theme: Resources.Theme?): VectorDrawableCompat? =
            try {
                res.getDrawable(resId, theme)?.let { VectorDrawableCompat(it) }
            } catch (e: Resources.NotFoundException) {
                null
            }
    }
}

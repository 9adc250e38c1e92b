// Stands in for androidx.core.graphics.drawable.RoundedBitmapDrawable (androidx.core): a bitmap drawn with rounded
// corners of cornerRadius.
package androidx.core.graphics.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable

class RoundedBitmapDrawable(res: Resources, bitmap: Bitmap?) : BitmapDrawable(res, bitmap) {

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val source = bitmap ?: return
        if (cornerRadius <= 0f) return super.draw(canvas)
        // The shader is not scaled to the bounds here, unlike androidx, which maps the bitmap onto
        // them.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(bounds), cornerRadius, cornerRadius, paint)
    }
}

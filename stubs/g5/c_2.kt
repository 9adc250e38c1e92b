// Stands in for com.bumptech.glide.load.resource.gif.GifDrawable (Glide image loader, minified as g5.c_2): an
// animated image. The stand-in shows the image's one frame ([frame]); n sets how often it plays.
package g5

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

class c_2(val frame: Drawable) : Drawable() {

    /** How many times the animation plays; 0 means forever (the library's LOOP_FOREVER is -1, LOOP_INTRINSIC 0). */
    var loopCount = 0
        private set

    /** setLoopCount under the minified library's name. */
    fun n(loopCount: Int) {
        this.loopCount = loopCount
    }

    override fun draw(canvas: Canvas) = frame.draw(canvas)

    override fun onBoundsChange(bounds: Rect) {
        frame.bounds = bounds
    }

    override fun getIntrinsicWidth(): Int = frame.intrinsicWidth

    override fun getIntrinsicHeight(): Int = frame.intrinsicHeight

    override fun setAlpha(alpha: Int) {
        frame.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        frame.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in the platform")
    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = frame.opacity
}

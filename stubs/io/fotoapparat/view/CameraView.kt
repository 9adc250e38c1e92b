// Stands in for io.fotoapparat.view.CameraView (the Fotoapparat camera library): the preview's view; with no camera it shows its own background.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Whether a camera is previewing into the view. */
    var isPreviewing = false
        internal set

    /** What the view shows now, as a bitmap of its size (a default size before it is laid out). */
    fun capture(): Bitmap {
        val bitmap = Bitmap.createBitmap(width.takeIf { it > 0 } ?: DEFAULT_WIDTH, height.takeIf { it > 0 } ?: DEFAULT_HEIGHT, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    private companion object {
        const val DEFAULT_WIDTH = 640
        const val DEFAULT_HEIGHT = 480
    }
}

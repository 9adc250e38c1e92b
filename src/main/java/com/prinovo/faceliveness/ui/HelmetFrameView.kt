/*
 * Draws the helmet capture overlay on top of the base status indicator, composited in an offscreen
 * layer. A background shape is drawn first; a solid fill is then kept only outside that shape, and
 * a frame tinted with the current status color goes on top. A helmet outline is added for every
 * status except GOOD. The three drawable sizes derive from the view size, inset by FRAME_INSET on
 * each side.
 */
package com.prinovo.faceliveness.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.prinovo.faceliveness.R
import com.prinovo.sdk.ui.StatusIndicatorView

class HelmetFrameView(
    context: Context,
    attrs: AttributeSet?
) : StatusIndicatorView(context, attrs) {

    companion object {
        /**
         * Inset in pixels on each side; the bitmaps are drawn at (50, 50) and sized width − 100 by
         * height − 100.
         */
        private const val FRAME_INSET = 50
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height

        // The offscreen layer makes the transfer modes below blend only with this overlay's own
        // pixels, not with whatever lies underneath the view.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        val statusColor = statusColor
        val frameDrawable = ContextCompat.getDrawable(context, R.drawable.au10_helmet_frame)!!
        // SRC_IN keeps the frame drawable's alpha shape but paints it entirely in the status
        // color.
        frameDrawable.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(statusColor, BlendModeCompat.SRC_IN)

        val vectorBackground = ContextCompat.getDrawable(context, R.drawable.au10_helmet_frame_bg)
        val vectorHelmet = ContextCompat.getDrawable(context, R.drawable.au10_helmet_outline)!!
        // Centers the helmet horizontally: for a 1080-wide view and a 400-wide helmet, 540 − 200 =
        // 340.
        val helmetLeft = (width / 2) - (vectorHelmet.intrinsicWidth / 2f)

        val frameBitmap = drawableToBitmap(frameDrawable, width - FRAME_INSET * 2, height - FRAME_INSET * 2)
        val backgroundBitmap = drawableToBitmap(vectorBackground!!, width - FRAME_INSET * 2, height - FRAME_INSET * 2)
        val helmetBitmap = drawableToBitmap(vectorHelmet)
        val solidBitmap = createSolidBitmap(width, height)

        canvas.drawBitmap(backgroundBitmap, 50f, 50f, paint)
        // SRC_OUT keeps the solid fill only where the layer is still empty, so the background
        // shape stays as a cut-out hole.
        paint.xfermode = srcOutXfermode
        canvas.drawBitmap(solidBitmap, 0f, 0f, paint)
        paint.xfermode = null
        canvas.drawBitmap(frameBitmap, 50f, 50f, paint)

        // Draw the helmet outline unless the status is good
        paint.xfermode = dstAtopXfermode
        if (status != Status.GOOD)
            canvas.drawBitmap(helmetBitmap, helmetLeft, 150f, paint)

        canvas.restoreToCount(layer)
    }
}

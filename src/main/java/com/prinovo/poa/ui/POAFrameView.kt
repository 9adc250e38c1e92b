/*
 * Draws the POA capture frame over the status-indicator view. It composites three bitmaps in an
 * offscreen layer: a background drawable inset by a fixed padding, a full-size solid bitmap, and
 * the frame outline tinted with the current status colour.
 */
package com.prinovo.poa.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.prinovo.sdk.ui.StatusIndicatorView
import com.prinovo.smartDocument_ui.R

class POAFrameView(context: Context?, attrs: AttributeSet?) : StatusIndicatorView(context, attrs) {

    companion object PoaFrameViewCompanion {
        private const val framePadding = 50
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width
        val h = height

        // Offscreen layer for the xfermode compositing below
        val layerId = canvas.saveLayer(0F, 0F, w.toFloat(), h.toFloat(), null)

        val transFrame = (ContextCompat.getDrawable(context, R.drawable.au10_poa_frame)!!)
        transFrame.colorFilter = (BlendModeColorFilterCompat.createBlendModeColorFilterCompat(statusColor, BlendModeCompat.SRC_IN))

        val frameBackground = ContextCompat.getDrawable(context, R.drawable.au10_poa_frame_bg)

        // Both drawable bitmaps are inset by framePadding on every side. In a 1080x1920 view each
        // is 980x1820 and is drawn at (50, 50).
        val frameBitmap = drawableToBitmap(transFrame, w - 2 * framePadding, h - 2 * framePadding)
        val frameBackgroundBitmap =
            drawableToBitmap(frameBackground!!, w - 2 * framePadding, h - 2 * framePadding)
        val backgroundBitmap = createSolidBitmap(
            this.width, this.height
        )

        canvas.drawBitmap(
            frameBackgroundBitmap, framePadding.toFloat(), framePadding.toFloat(), paint
        )

        // The full-size solid bitmap is blended with srcOutXfermode against the inset background
        // already in the layer, so the result depends on that background.
        paint.xfermode = srcOutXfermode
        canvas.drawBitmap(backgroundBitmap, 0f, 0f, paint)

        paint.xfermode = null
        canvas.drawBitmap(frameBitmap, framePadding.toFloat(), framePadding.toFloat(), paint)
        // The paint is left holding dstAtopXfermode after this method returns, because
        // restoreToCount does not reset paint state.
        paint.xfermode = dstAtopXfermode
        canvas.restoreToCount(layerId)
    }
}

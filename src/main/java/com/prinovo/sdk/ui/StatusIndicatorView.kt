/*
 * Base custom View that carries a Status and maps it to a theme color; setting status triggers a
 * redraw. It exposes two PorterDuff transfer modes and a Paint to subclasses, along with helpers
 * that turn a Drawable into a Bitmap and create a solid-color Bitmap.
 */
package com.prinovo.sdk.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

open class StatusIndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    @JvmField protected val srcOutXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    @JvmField protected val dstAtopXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    @JvmField protected val paint = Paint()

    /**
     * Use Status instead of String. When value changes, request a redraw.
     */
    var status: Status = Status.PENDING
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Context must not be null; the !! throws during construction otherwise.
     */
    var successColor: Int = ContextCompat.getColor(context!!, R.color.au10_success)
    var failColor: Int = ContextCompat.getColor(context!!, R.color.au10_error)

    /**
     * Status color taken from the current Au10Theme.
     */
    val statusColor: Int
        get() = when (status) {
            // Colors come from Au10Theme, not from successColor or failColor. PENDING yields -1,
            // which as an ARGB int is opaque white.
            Status.GOOD -> Au10Theme.successColor
            Status.ERROR -> Au10Theme.failColor
            Status.COMPLETED -> Au10Theme.successColor
            else -> -1
        }

    /**
     * Convert a Drawable to a Bitmap, optionally scaling it.
     */
    fun drawableToBitmap(
        drawable: Drawable,
        extraWidth: Int = 0,
        extraHeight: Int = 0
    ): Bitmap {
        // If it's already a BitmapDrawable, just return its bitmap.
        if (drawable is BitmapDrawable) {
            // The bitmap is returned as is, ignoring extraWidth and extraHeight.
            return drawable.bitmap
        }

        val originalWidth = drawable.intrinsicWidth
        val originalHeight = drawable.intrinsicHeight

        // extraWidth is the target width. For example, an intrinsic width of 24 with extraWidth 48
        // gives scale 2 and a 48 px wide bitmap; 0 keeps the intrinsic size. A drawable with no
        // intrinsic size reports -1, and Bitmap.createBitmap throws for sizes that aren't
        // positive.
        val scaleX = if (extraWidth > 0) extraWidth.toFloat() / originalWidth else 1f
        val scaleY = if (extraHeight > 0) extraHeight.toFloat() / originalHeight else 1f

        val bitmap = Bitmap.createBitmap(
            (originalWidth * scaleX).toInt(),
            (originalHeight * scaleY).toInt(),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // The bounds match the bitmap, so the drawable fills it.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Simple helper to create a solid Bitmap of the given color.
     */
    fun createSolidBitmap(width: Int, height: Int, color: Int = Int.MIN_VALUE): Bitmap {
        // The default Int.MIN_VALUE is 0x80000000, which is black at half alpha.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        return bitmap
    }

    enum class Status {
        GOOD,
        ERROR,
        PENDING,
        COMPLETED
    }
}

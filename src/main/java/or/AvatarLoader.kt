package or

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.ImageView
import pv.ImageLoader
import pv.ResourceResolver

/** Shows a person's avatar: their picture when they have one, else the initials of their name. */
object AvatarLoader {

    /**
     * Loads the picture named [iconId] into [view]; with no picture, draws the first letters of the
     * first two words of [name] ([textSizeRes] high, on a grey disc when [circle], else a square).
     */
    fun loadInto(context: Context, view: ImageView, textSizeRes: Int, name: String?, iconId: String?, circle: Boolean) {
        if (!iconId.isNullOrBlank()) {
            ImageLoader.load(view, ResourceResolver.resolve(context, iconId))
            return
        }
        val textSize = context.resources.getDimension(textSizeRes)
        val size = maxOf(view.width, view.height, (textSize * 2).toInt())
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
        if (circle) canvas.drawCircle(size / 2f, size / 2f, size / 2f, background)
        else canvas.drawRect(0f, 0f, size.toFloat(), size.toFloat(), background)
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            this.textSize = textSize
            textAlign = Paint.Align.CENTER
        }
        val y = size / 2f - (text.descent() + text.ascent()) / 2f
        canvas.drawText(initials(name), size / 2f, y, text)
        view.setImageBitmap(bitmap)
    }

    /** The upper-case first letters of the first two words of [name] ("Ana Lee" gives "AL"). */
    fun initials(name: String?): String =
        name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.first().uppercase() }
}

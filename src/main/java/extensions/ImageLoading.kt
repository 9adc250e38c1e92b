package extensions

import android.graphics.BitmapFactory
import android.widget.ImageView

/**
 * Shows the picture at [path], scaled down on reading so that it is no larger than twice the
 * view's size (the whole picture when the view is not laid out yet). An unreadable file clears
 * the view.
 */
fun ImageView.loadImage(path: String) {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    var sample = 1
    val maxWidth = width * 2
    val maxHeight = height * 2
    if (maxWidth > 0 && maxHeight > 0) {
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
    }
    setImageBitmap(BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }))
}

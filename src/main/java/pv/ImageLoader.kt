package pv

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures from their address into image views (through Glide). */
object ImageLoader {

    /** Shows the picture at [url] in [view]; with no address the view is cleared. */
    @JvmStatic
    fun load(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
        } else {
            Glide.with(view).load(url).into(view)
        }
    }
}

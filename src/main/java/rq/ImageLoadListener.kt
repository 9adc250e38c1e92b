package rq

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import imaging.ImageUrl
import l5.e_2
import m5.j_2
import t4.a_2

/**
 * Hears how loading the receipt image at [url] into [view] ended: once it is there the view is
 * shown; when it could not be loaded [onFailed] runs (the image loader then shows its
 * placeholder).
 */
class ImageLoadListener(
    private val url: ImageUrl,
    private val view: ImageView,
    private val onFailed: () -> Unit,
) : e_2<Drawable> {

    override fun b(e: GlideException?, model: Any, target: j_2<Drawable>, isFirstResource: Boolean): Boolean {
        if (model == url) onFailed()
        return false
    }

    override fun a(resource: Drawable, model: Any, target: j_2<Drawable>, dataSource: a_2, isFirstResource: Boolean): Boolean {
        view.visibility = View.VISIBLE
        return false
    }
}

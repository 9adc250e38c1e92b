// Stands in for com.bumptech.glide.RequestBuilder (Glide image loader): loads a drawable resource id, a Drawable,
// a Bitmap or a file/content Uri into an ImageView. Remote URLs are fetched off the main thread.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL

class RequestBuilder(private val context: Context, private val model: Any?) {
    /** The minified library's name of dontAnimate(): this stand-in shows images at once, so the request stays as it is. */
    fun o(): RequestBuilder = this

    /** The options of this load. The stand-in keeps no cache, so every load reads the model afresh whatever its signature. */
    var options: com.bumptech.glide.request.RequestOptions = com.bumptech.glide.request.RequestOptions()
        private set

    fun apply(options: com.bumptech.glide.request.RequestOptions): RequestBuilder = also { this.options = options }

    fun into(view: ImageView) {
        when (model) {
            null -> view.setImageDrawable(null)
            is Int -> view.setImageResource(model)
            is Drawable -> view.setImageDrawable(model)
            is Bitmap -> view.setImageBitmap(model)
            is Uri -> loadUri(view, model)
            is String -> loadUri(view, Uri.parse(model))
            else -> throw IllegalArgumentException("Cannot load ${model.javaClass.name}")
        }
    }

    private fun loadUri(view: ImageView, uri: Uri) {
        if (uri.scheme == "http" || uri.scheme == "https") {
            val main = Handler(Looper.getMainLooper())
            Thread {
                val bitmap = runCatching { URL(uri.toString()).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                main.post { view.setImageBitmap(bitmap) }
            }.start()
        } else {
            view.setImageURI(uri)
        }
    }
}

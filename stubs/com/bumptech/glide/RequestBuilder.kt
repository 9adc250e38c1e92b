// Stands in for com.bumptech.glide.RequestBuilder (Glide image loader): loads a drawable resource id, a Drawable,
// a Bitmap, a file/content Uri or a web address (a5.g_2 with its headers) into an ImageView. Remote images are
// fetched off the main thread; the options' placeholder shows until then and when the load fails, and their
// transformation is applied to a loaded bitmap. A listener (l5.e_2) hears a drawable resource as the library's
// animated drawable (g5.c_2, one frame) and may show it itself.
package com.bumptech.glide

import a5.g_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import java.net.URL
import l5.e_2
import l5.f_2
import m5.j_2
import t4.a_2

class RequestBuilder(private val context: Context, private val model: Any?) {

    private var options: f_2? = null
    private var listener: e_2<Drawable>? = null

    /** This stand-in shows images at once, so the request stays as it is. */
    fun dontAnimate(): RequestBuilder = this

    fun apply(options: f_2): RequestBuilder = apply { this.options = options }

    fun listener(listener: e_2<Drawable>): RequestBuilder = apply { this.listener = listener }

    fun into(view: ImageView) {
        when (model) {
            null -> view.setImageDrawable(null)
            is Int -> showResource(view, model)
            is Drawable -> view.setImageDrawable(model)
            is Bitmap -> view.setImageBitmap(model)
            is Uri -> loadUri(view, model, emptyMap())
            is String -> loadUri(view, Uri.parse(model), emptyMap())
            is g_2 -> loadUri(view, Uri.parse(model.url), model.headers)
            is a5.ImageSource -> loadUri(view, model.uri, emptyMap())
            is imaging.ImageUrl -> loadUri(view, Uri.parse(model.url), emptyMap())
            else -> throw IllegalArgumentException("Cannot load ${model.javaClass.name}")
        }
    }

    /** Loads the model (an image address or source) as a bitmap and hands it to [target], or tells it the load failed. */
    fun into(target: com.bumptech.glide.request.target.DrawableImageViewTarget) {
        val uri = when (model) {
            is Uri -> model
            is String -> Uri.parse(model)
            is a5.ImageSource -> model.uri
            else -> null
        }
        val main = Handler(Looper.getMainLooper())
        Thread {
            val bitmap = uri?.let {
                runCatching {
                    if (it.scheme == "http" || it.scheme == "https") URL(it.toString()).openStream().use { s -> BitmapFactory.decodeStream(s) }
                    else context.contentResolver.openInputStream(it)?.use { s -> BitmapFactory.decodeStream(s) }
                }.getOrNull()
            }
            main.post {
                if (bitmap != null) target.onResourceReady(android.graphics.drawable.BitmapDrawable(context.resources, bitmap), null)
                else target.onLoadFailed(null)
            }
        }.start()
    }

    private fun showResource(view: ImageView, resId: Int) {
        val shown = listener
        if (shown == null) {
            view.setImageResource(resId)
            return
        }
        val drawable = context.getDrawable(resId)
        if (drawable == null) {
            if (!shown.b(GlideException("No drawable $resId"), resId, j_2(view), true)) placeholder(view)
            return
        }
        val animated = g5.c_2(drawable)
        if (!shown.a(animated, resId, j_2(view), a_2.LOCAL, true)) view.setImageDrawable(animated)
    }

    private fun placeholder(view: ImageView) {
        val resId = options?.placeholderResId ?: 0
        if (resId != 0) view.setImageResource(resId) else view.setImageDrawable(null)
    }

    private fun loadUri(view: ImageView, uri: Uri, headers: Map<String, String>) {
        if (uri.scheme == "http" || uri.scheme == "https") {
            placeholder(view)
            val main = Handler(Looper.getMainLooper())
            Thread {
                val bitmap = runCatching {
                    val connection = URL(uri.toString()).openConnection()
                    headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                    connection.getInputStream().use { BitmapFactory.decodeStream(it) }
                }.getOrNull()?.let { loaded -> options?.transformation?.transform(loaded) ?: loaded }
                main.post {
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap)
                    } else if (listener?.b(GlideException("Could not load $uri"), model ?: uri, j_2(view), true) != true) {
                        placeholder(view)
                    }
                }
            }.start()
        } else {
            view.setImageURI(uri)
        }
    }
}

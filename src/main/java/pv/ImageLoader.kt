package pv

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import config.CurrencyConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Shows pictures the app's server keeps (flags, bank and partner logos) in image views: fetched
 * off the main thread, shown once they arrive unless the view was given another picture since.
 * A picture that cannot be fetched leaves the view empty.
 */
object ImageLoader {

    private val client = OkHttpClient()
    private val executor = Executors.newFixedThreadPool(2) { Thread(it, "images").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())

    /** The picture [name] (".png" added) in [folder] ("flags/") of the current server's images. */
    @JvmStatic
    fun loadImage(view: ImageView, name: String, folder: String) {
        loadImage(view, CurrencyConfig.getImagesBaseUrl(view.context) + folder + name.lowercase() + ".png")
    }

    /** The picture at [url]. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String) {
        view.setImageDrawable(null)
        view.tag = url
        executor.execute {
            val bitmap = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) response.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } else null
                }
            } catch (e: IOException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
            main.post { if (view.tag == url && bitmap != null) view.setImageBitmap(bitmap) }
        }
    }

    /** The picture at [url]; with no address the view is emptied. */
    @JvmStatic
    fun load(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            view.tag = null
            view.setImageDrawable(null)
        } else {
            loadImage(view, url)
        }
    }
}

// Stands in for the chat vendor's full-screen image viewer (zendesk messaging UI, not on Maven
// Central): shows the image the intent names, a local one directly and a remote one downloaded,
// with the chat's session token when the attachment is private.
package zendesk.messaging.android.internal.conversationscreen

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.conversation.render.privateAttachmentFlag
import app.conversation.render.uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class ImageViewerActivity : Activity() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var image: ImageView
    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        image = ImageView(this).apply { tag = "image_viewer_image"; scaleType = ImageView.ScaleType.FIT_CENTER }
        status = TextView(this).apply { tag = "image_viewer_status" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status)
            addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        val uri = intent.uri
        if (uri.isNullOrBlank()) {
            status.text = "No image to show"
            return
        }
        val parsed = Uri.parse(uri)
        if (parsed.scheme == "http" || parsed.scheme == "https") {
            status.text = "Loading…"
            scope.launch { download(uri, if (intent.privateAttachmentFlag) intent.getStringExtra(EXTRA_TOKEN) else null) }
        } else {
            val bitmap = runCatching { contentResolver.openInputStream(parsed)?.use(BitmapFactory::decodeStream) }.getOrNull()
            if (bitmap == null) {
                status.text = "The image could not be loaded"
            } else {
                image.setImageBitmap(bitmap)
                status.text = parsed.lastPathSegment.orEmpty()
            }
        }
    }

    private fun download(url: String, token: String?) {
        val request = Request.Builder().url(url).apply { token?.let { header("Authorization", "Bearer $it") } }.build()
        val result = runCatching {
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) error("HTTP ${response.code}")
                BitmapFactory.decodeStream(response.body!!.byteStream()) ?: error("Not an image")
            }
        }
        runOnUiThread {
            result.onSuccess { bitmap ->
                image.setImageBitmap(bitmap)
                status.text = Uri.parse(url).lastPathSegment.orEmpty()
            }.onFailure { status.text = "The image could not be loaded: ${it.message}" }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /** The session token that opens private attachments. */
        const val EXTRA_TOKEN = "INTENT_AUTHORIZATION_TOKEN"
    }
}

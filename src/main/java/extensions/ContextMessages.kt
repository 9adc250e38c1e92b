package extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import pv.ImageLoader
import pv.KeyboardUtils

/** Puts [text] on the clipboard, under [label]. */
fun Context.copyToClipboard(label: String = "", text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}

/** Shows [message] in a short toast. */
fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** The string [resId] in this view's context. */
fun View.getString(resId: Int): String = context.getString(resId)

/** Shows [message] at the bottom of the screen that holds this view. */
fun View.showError(message: CharSequence) = KeyboardUtils.showMessage(this, message)

/** Shows the picture at [url] in this view (cleared when there is none). */
fun ImageView.loadImage(url: String?) = ImageLoader.load(this, url)

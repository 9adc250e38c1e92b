package pv

import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import a5.UrlImageRequest

/** Shows the picture [request] names in this view. */
fun ImageView.load(request: UrlImageRequest) = ImageLoader.load(this, request.url)

/** Makes the links in this text tappable. */
fun TextView.enableLinks() {
    linksClickable = true
    movementMethod = LinkMovementMethod.getInstance()
}

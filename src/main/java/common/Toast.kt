package common

import android.view.View
import android.widget.Toast

/** Shows [text] in a short toast over the window of this view. */
fun View.toast(text: CharSequence) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

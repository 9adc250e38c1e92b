package toolbar

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the screen's action bar with [title], the up button and the given [elevation] (in
 * pixels; null keeps the theme's).
 */
fun Activity.setupToolbar(title: CharSequence, elevation: Float? = null, showUp: Boolean = true) {
    val bar = (this as? AppCompatActivity)?.supportActionBar ?: return
    bar.title = title
    bar.setDisplayHomeAsUpEnabled(showUp)
    elevation?.let { bar.setElevation(it) }
    bar.show()
}

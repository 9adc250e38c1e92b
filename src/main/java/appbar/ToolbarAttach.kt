package appbar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Makes [toolbar] the screen's action bar with [title]; with [showBack] it carries the up button,
 * which the base screen answers by going back.
 */
fun AppCompatActivity.attachToolbar(toolbar: Toolbar, title: String, showBack: Boolean) {
    setSupportActionBar(toolbar)
    supportActionBar?.let { bar ->
        bar.title = title
        bar.setDisplayHomeAsUpEnabled(showBack)
    }
}

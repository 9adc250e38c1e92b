package toolbar

import androidx.appcompat.app.AppCompatActivity

/** The screen's toolbar with the back arrow (see [ToolbarHelper.setupToolbar]). */
fun AppCompatActivity.setupToolbar() = ToolbarHelper.setupToolbar(this)

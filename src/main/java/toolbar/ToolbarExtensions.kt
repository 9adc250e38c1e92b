package toolbar

import androidx.appcompat.app.AppCompatActivity

/** The screen's toolbar with the back arrow (see [ToolbarHelper.setupToolbar]). */
fun AppCompatActivity.setupToolbar() = ToolbarHelper.setupToolbar(this)

/** The screen's toolbar titled [title], with the back arrow when [showBack] (see [ToolbarHelper.setupToolbar]). */
fun AppCompatActivity.setupToolbar(title: String, showBack: Boolean) = ToolbarHelper.setupToolbar(this, showBack, title)

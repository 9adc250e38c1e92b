package toolbar

import androidx.appcompat.app.AppCompatActivity

/** The screen's toolbar with the back arrow (see [ToolbarHelper.setupToolbar]). */
fun AppCompatActivity.setupToolbar() = ToolbarHelper.setupToolbar(this)

/** The screen's toolbar titled [title], with the back arrow when [showBack] (see [ToolbarHelper.setupToolbar]). */
fun AppCompatActivity.setupToolbar(title: String, showBack: Boolean) = ToolbarHelper.setupToolbar(this, showBack, title)

/**
 * The layout's toolbar (id `toolbar`, when it has one) as the action bar titled [title], with the
 * up button. With [allowIconColor] its icons (up arrow, overflow) are tinted white to stand on the
 * screen's coloured header; without, they keep their own colours.
 */
fun AppCompatActivity.setup(title: String, allowIconColor: Boolean) {
    ToolbarHelper.setupToolbar(this, title, true)
    val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(com.telsalia.bigpay.R.id.toolbar) ?: return
    val tint = if (allowIconColor) android.content.res.ColorStateList.valueOf(getColor(com.telsalia.bigpay.R.color.white_FFFFFF)) else null
    toolbar.navigationIcon?.setTintList(tint)
    toolbar.overflowIcon?.setTintList(tint)
}

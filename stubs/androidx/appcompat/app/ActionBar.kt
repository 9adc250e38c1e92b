// Stands in for androidx.appcompat.app.ActionBar (androidx.appcompat): wraps the platform's android.app.ActionBar.
package androidx.appcompat.app

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Forwards every property and call to the wrapped platform action bar, so each wrapper of one bar
 * changes that same bar.
 */
class ActionBar(private val platform: android.app.ActionBar) {
    var title: CharSequence?
        @JvmName("title") get() = platform.title
        @JvmName("title") set(value) { platform.title = value }

    var subtitle: CharSequence?
        @JvmName("subtitle") get() = platform.subtitle
        @JvmName("subtitle") set(value) { platform.subtitle = value }

    /** The display option flags (home as up, show title, show custom view, ...). */
    var displayOptions: Int
        get() = platform.displayOptions
        set(value) { platform.displayOptions = value }

    fun setTitle(resId: Int) = platform.setTitle(resId)
    fun setTitle(text: CharSequence?) { title = text }
    fun setSubtitle(text: CharSequence?) { subtitle = text }
    fun setDisplayHomeAsUpEnabled(enabled: Boolean) = platform.setDisplayHomeAsUpEnabled(enabled)
    fun setDisplayShowTitleEnabled(enabled: Boolean) = platform.setDisplayShowTitleEnabled(enabled)
    fun setDisplayShowCustomEnabled(enabled: Boolean) = platform.setDisplayShowCustomEnabled(enabled)
    fun setDisplayUseLogoEnabled(enabled: Boolean) = platform.setDisplayUseLogoEnabled(enabled)
    fun setHomeAsUpIndicator(resId: Int) = platform.setHomeAsUpIndicator(resId)
    fun setHomeAsUpIndicator(indicator: Drawable?) = platform.setHomeAsUpIndicator(indicator)
    fun setElevation(elevation: Float) { platform.elevation = elevation }
    fun show() = platform.show()
    fun hide() = platform.hide()
    val isShowing: Boolean get() = platform.isShowing
    fun setCustomView(view: View?, layoutParams: LayoutParams) = platform.setCustomView(view, layoutParams)

    /** Where a custom view sits in the bar; [gravity] places it. */
    class LayoutParams(width: Int, height: Int) : android.app.ActionBar.LayoutParams(width, height)
}

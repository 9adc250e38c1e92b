// Stands in for androidx.appcompat.app.ActionBar (androidx.appcompat): wraps the platform's android.app.ActionBar.
// The one-letter members are the minified library's names that the app calls.
package androidx.appcompat.app

import android.graphics.drawable.Drawable
import android.view.View

class ActionBar(private val platform: android.app.ActionBar) {
    var title: CharSequence?
        get() = platform.title
        set(value) { platform.title = value }

    var subtitle: CharSequence?
        get() = platform.subtitle
        set(value) { platform.subtitle = value }

    fun setTitle(resId: Int) = platform.setTitle(resId)
    fun setDisplayHomeAsUpEnabled(enabled: Boolean) = platform.setDisplayHomeAsUpEnabled(enabled)
    fun setDisplayShowTitleEnabled(enabled: Boolean) = platform.setDisplayShowTitleEnabled(enabled)
    fun setDisplayUseLogoEnabled(enabled: Boolean) = platform.setDisplayUseLogoEnabled(enabled)
    fun setHomeAsUpIndicator(resId: Int) = platform.setHomeAsUpIndicator(resId)
    fun setHomeAsUpIndicator(indicator: Drawable?) = platform.setHomeAsUpIndicator(indicator)
    fun setElevation(elevation: Float) { platform.elevation = elevation }
    fun show() = platform.show()
    fun hide() = platform.hide()
    val isShowing: Boolean get() = platform.isShowing

    fun x(enabled: Boolean) = setDisplayHomeAsUpEnabled(enabled)
    fun C(resId: Int) = setHomeAsUpIndicator(resId)
    fun E(text: CharSequence?) { subtitle = text }
    fun F(resId: Int) = setTitle(resId)
    fun G(text: CharSequence?) { title = text }

    /** The display option flags (home as up, show title, show custom view, ...). */
    fun j(): Int = platform.displayOptions
    fun y(options: Int) { platform.displayOptions = options }
    fun z(enabled: Boolean) = platform.setDisplayShowCustomEnabled(enabled)
    fun A(enabled: Boolean) = setDisplayShowTitleEnabled(enabled)
    fun setCustomView(view: View?, layoutParams: LayoutParams) = platform.setCustomView(view, layoutParams)

    /** Where a custom view sits in the bar; [gravity] places it. */
    class LayoutParams(width: Int, height: Int) : android.app.ActionBar.LayoutParams(width, height)
}

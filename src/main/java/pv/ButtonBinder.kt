package pv

import analytics.AppNavigator
import analytics.ButtonLabel
import android.os.SystemClock
import android.view.View
import com.telsalia.bigpay.app.BigPayApp

/**
 * Binds a button's taps to an action and tracks each tap under its [ButtonLabel]. Taps closer
 * together than [DOUBLE_TAP_MS] count once, so a quick double tap does not open a screen twice.
 */
object ButtonBinder {

    const val DOUBLE_TAP_MS = 500L

    @JvmStatic
    fun bind(view: View, label: ButtonLabel?, action: () -> Unit) {
        var lastTap = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastTap != 0L && now - lastTap < DOUBLE_TAP_MS) return@setOnClickListener
            lastTap = now
            if (label != null) tracker(view).trackButtonClick(label)
            action()
        }
    }

    @JvmStatic
    fun bind(button: View, onClick: () -> Unit) = bind(button, null, onClick)

    /** The form that takes a listener, which is handed the tapped view. */
    @JvmStatic
    fun bind(view: View, label: ButtonLabel?, listener: View.OnClickListener) = bind(view, label) { listener.onClick(view) }

    /** [bind], with the tapped view handed to [action]. */
    @JvmStatic
    fun bindClick(view: View, label: ButtonLabel, action: (View) -> Unit) = bind(view, label) { action(view) }

    /** Runs [action] on a tap of [view], with no analytics label. */
    fun bindClick(view: View, action: () -> Unit) = bind(view, action)

    @JvmStatic
    fun setClickListener(view: View, label: ButtonLabel, action: () -> Unit) = bind(view, label, action)

    /** Binds a small (secondary) button: the same tracked, double-tap-safe tap as [bind]. */
    @JvmStatic
    fun bindSmallButton(view: View, label: ButtonLabel, action: () -> Unit) = bind(view, label, action)

    private fun tracker(view: View): AppNavigator =
        BigPayApp.component(view.context).get(AppNavigator::class.java)
}

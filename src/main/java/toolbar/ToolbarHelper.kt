package toolbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R

/** The screens' toolbars and the status bar above them. */
object ToolbarHelper {

    /**
     * A white toolbar under the status bar needs dark status bar icons; a transparent one over a
     * coloured header keeps them light. [view] is any view of the screen.
     */
    @JvmStatic
    fun setWhiteToolbarState(view: View, white: Boolean) {
        val controller = activityOf(view.context)?.window?.insetsController ?: return
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        controller.setSystemBarsAppearance(if (white) light else 0, light)
    }

    /** A light status bar (dark icons) over white content, or not (light icons over a coloured header). */
    @JvmStatic
    fun setStatusBarLight(view: View, light: Boolean) = setWhiteToolbarState(view, light)

    /**
     * Shows the screen's action bar with [title]; with [showBack] it carries the up button. The
     * layout's toolbar (id `toolbar`), when it has one, becomes the action bar.
     */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, title: String, showBack: Boolean) {
        activity.findViewById<Toolbar>(R.id.toolbar)?.let { activity.setSupportActionBar(it) }
        activity.supportActionBar?.let { bar ->
            bar.title = title
            bar.setDisplayHomeAsUpEnabled(showBack)
            bar.show()
        }
    }

    /** [setupToolbar] with the up button. */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, title: String) = setupToolbar(activity, title, true)

    /**
     * The layout's toolbar (id `toolbar`), when it has one, becomes the screen's action bar, which
     * keeps the screen's title; with [showBackButton] it carries the up button.
     */
    @JvmStatic
    fun setup(activity: AppCompatActivity, showBackButton: Boolean = false) {
        activity.findViewById<Toolbar>(R.id.toolbar)?.let { activity.setSupportActionBar(it) }
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
    }

    /** A toolbar over a coloured screen: no shadow, and light status bar icons. */
    @JvmStatic
    fun styleToolbar(activity: AppCompatActivity) {
        activity.supportActionBar?.setElevation(0f)
        setWhiteToolbarState(activity.window.decorView, false)
    }

    /** Readies the screen's window for a white toolbar (dark status bar icons), before its content is set. */
    @JvmStatic
    fun init(activity: Activity) = setWhiteToolbarState(activity.window.decorView, true)

    /** The name some screens give [init]. */
    @JvmStatic
    fun setUp(activity: Activity) = init(activity)

    /** Makes [toolbar] the screen's action bar; with [showHomeAsUp] it carries the up button. */
    @JvmStatic
    fun setupActionBar(activity: AppCompatActivity, toolbar: Toolbar, showHomeAsUp: Boolean) {
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
    }

    /** The activity [context] is, or wraps; null for none. */
    fun activityOf(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }

    /** Makes [toolbar] the screen's action bar with [title] and the up button. */
    @JvmStatic
    fun setupToolbarWithView(activity: AppCompatActivity, toolbar: Toolbar, title: String) {
        activity.setSupportActionBar(toolbar)
        toolbar.title = title
        activity.supportActionBar?.let { bar ->
            bar.title = title
            bar.setDisplayHomeAsUpEnabled(true)
            bar.show()
        }
    }

    /** A light screen's status bar: dark icons over it. */
    @JvmStatic
    fun setupStatusBar(activity: Activity) = setWhiteToolbarState(activity.window.decorView, true)

    /** The screen's toolbar, with the back arrow unless [showBack] is false (see [setup]). */
    @JvmStatic
    @JvmOverloads
    fun setupToolbar(activity: AppCompatActivity, showBack: Boolean = true) = setup(activity, showBack)

    /** The screen's toolbar with the back arrow when [displayHomeAsUp], and [title] when given. */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, displayHomeAsUp: Boolean, title: CharSequence? = null) {
        setup(activity, displayHomeAsUp)
        if (title != null) activity.supportActionBar?.title = title
    }

    /** Prepares a screen whose layout has its own toolbar: that toolbar, with the up button. */
    @JvmStatic
    fun prepare(activity: AppCompatActivity) = setup(activity, true)

    /** Shows or hides [view] under the screen's toolbar ([visibility] as View's VISIBLE, INVISIBLE, GONE). */
    @JvmStatic
    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    /** Lets [view] take touches ([enabled]) or swallows every touch on it, so nothing under the toolbar reacts. */
    @JvmStatic
    fun setTouchEnabled(view: View, enabled: Boolean) {
        view.setOnTouchListener(if (enabled) null else View.OnTouchListener { _, _ -> true })
    }
}

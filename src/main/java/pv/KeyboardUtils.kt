package pv

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar

/**
 * The soft keyboard, short messages at the bottom of the screen, and switching between a
 * progress view and the content it stands for.
 */
object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) = hideKeyboard(activity.currentFocus ?: activity.window?.decorView)

    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Shows [message] at the bottom of the screen that holds [root]. */
    @JvmStatic
    fun showMessage(root: View, message: CharSequence) {
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    }

    /** Shows the error [message] at the bottom of the screen [anchor] is on (see [showMessage]). */
    @JvmStatic
    fun showError(anchor: View, message: CharSequence) = showMessage(anchor, message)

    @JvmStatic
    fun showMessage(activity: Activity, message: CharSequence) =
        showMessage(activity.findViewById<View>(android.R.id.content), message)

    @JvmStatic
    fun showSnackbar(root: View, message: CharSequence) = showMessage(root, message)

    /** Shows [shown] and removes [hidden] from the layout (GONE). */
    @JvmStatic
    fun showAndHide(shown: View, hidden: View) {
        shown.visibility = View.VISIBLE
        hidden.visibility = View.GONE
    }

    /** Removes [hidden] from the layout (GONE) and shows [shown]. */
    @JvmStatic
    fun hideAndShow(hidden: View, shown: View) = showAndHide(shown, hidden)

    /** Shows [message] at the bottom of the screen that holds [root], with a button [action] that runs [onAction]. */
    @JvmStatic
    fun showActionSnackbar(root: View, message: CharSequence, action: CharSequence, onAction: () -> Unit) {
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).setAction(action) { onAction() }.show()
    }

    @JvmStatic
    fun showSnackbar(activity: Activity, message: CharSequence) = showMessage(activity, message)

    @JvmStatic
    fun showSnackBar(root: View, message: CharSequence) = showMessage(root, message)

    /** An error message in a snack bar at the bottom of [root]'s screen. */
    fun showErrorSnackbar(root: View, message: CharSequence) = showMessage(root, message)

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) = showView(view)

    @JvmStatic
    fun hide(view: View) = hideView(view)

    /**
     * Shows [message] as the error under a form field: [container] is the error line (a text
     * view, or a layout whose first text view takes it), made visible.
     */
    @JvmStatic
    fun showInlineError(container: View, message: CharSequence) {
        val text = container as? android.widget.TextView
            ?: (container as? android.view.ViewGroup)?.let { group ->
                (0 until group.childCount).map(group::getChildAt).firstOrNull { it is android.widget.TextView } as android.widget.TextView?
            }
        text?.text = message
        showView(container)
    }

    /**
     * Whether to warn about the keyboard in use: the warning is not dismissed yet and the
     * current keyboard is not one that came with the phone (a third-party keyboard sees
     * everything typed).
     */
    @JvmStatic
    fun isKeyboardWarningNeeded(context: android.content.Context): Boolean {
        if (com.telsalia.bigpay.app.BigPayApp.component(context).get(base.AppSettings::class.java).keyboardWarningState == 0) return false
        val current = android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.DEFAULT_INPUT_METHOD)
            ?: return false
        val packageName = android.content.ComponentName.unflattenFromString(current)?.packageName ?: return false
        val info = runCatching { context.packageManager.getApplicationInfo(packageName, 0) }.getOrNull() ?: return true
        return info.flags and android.content.pm.ApplicationInfo.FLAG_SYSTEM == 0
    }

    /** Shows [progress] in place of [content]. */
    @JvmStatic
    fun showProgress(progress: View, content: View) {
        showView(progress)
        hideView(content)
    }

    /** Shows [content] again in place of [progress]. */
    @JvmStatic
    fun hideProgress(progress: View, content: View) {
        hideView(progress)
        showView(content)
    }

    /**
     * The integer at [index] of the styled attributes [styleable] read from [attrs]; -1 when the
     * layout does not set it.
     */
    @JvmStatic
    fun readStyledInt(context: android.content.Context, attrs: android.util.AttributeSet?, styleable: IntArray, index: Int): Int {
        val array = context.obtainStyledAttributes(attrs, styleable)
        try {
            return array.getInt(index, -1)
        } finally {
            array.recycle()
        }
    }

    /** Opens the user's mail app with a new message to [address] with [subject] and [body] filled in. */
    @JvmStatic
    fun composeEmail(activity: Activity, address: String, subject: String, body: String) {
        val intent = android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"))
            .putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(address))
            .putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
            .putExtra(android.content.Intent.EXTRA_TEXT, body)
        activity.startActivity(android.content.Intent.createChooser(intent, null))
    }

    /** Shows [text] in [view], which is shown only while the text is not empty. */
    @JvmStatic
    fun setText(view: android.widget.TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** [dp] density-independent pixels in pixels of the screen [resources] describe. */
    @JvmStatic
    fun dpToPx(resources: android.content.res.Resources, dp: Int): Int =
        android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
}

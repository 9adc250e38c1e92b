/*
 * Shows message dialogs whose single OK button dismisses them.
 */
package dialogs

import android.app.AlertDialog
import android.content.Context

/**
 * Plain message dialogs with one button that closes them.
 */
object DialogUtils {

    /**
     * An empty title becomes null, so the dialog shows no title bar.
     */
    @JvmStatic
    fun showDialog(context: Context, message: CharSequence, title: CharSequence): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title.takeIf { it.isNotEmpty() })
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()

    /**
     * Passes an empty title, so error dialogs carry only the message.
     */
    @JvmStatic
    fun showErrorDialog(context: Context, message: CharSequence): AlertDialog = showDialog(context, message, "")
}

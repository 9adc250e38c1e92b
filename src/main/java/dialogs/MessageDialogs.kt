package dialogs

import android.app.Activity
import android.app.AlertDialog

/** Shows the message [messageRes] in a dialog with one button that closes it; [cancelable]: back or a tap outside close it too. */
fun Activity.show(messageRes: Int, cancelable: Boolean): AlertDialog =
    AlertDialog.Builder(this)
        .setMessage(messageRes)
        .setCancelable(cancelable)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .show()

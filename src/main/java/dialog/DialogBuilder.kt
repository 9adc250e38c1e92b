package dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** A short message dialog: a title, a message, one button and what happens when it goes away. */
class DialogBuilder(context: Context) {

    private val builder = AlertDialog.Builder(context)

    fun setTitle(title: CharSequence): DialogBuilder = apply { builder.setTitle(title) }

    fun setMessage(message: CharSequence): DialogBuilder = apply { builder.setMessage(message) }

    fun setOnCancelListener(listener: (DialogInterface) -> Unit): DialogBuilder =
        apply { builder.setOnCancelListener { listener(it) } }

    fun setPositiveButton(textRes: Int, listener: (DialogInterface, Int) -> Unit): DialogBuilder =
        apply { builder.setPositiveButton(textRes) { dialog, which -> listener(dialog, which) } }

    fun show(): AlertDialog = builder.show()
}

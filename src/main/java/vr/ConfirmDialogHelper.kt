package vr

import android.app.AlertDialog
import android.content.Context

/**
 * A question dialog with a title, a message and up to two buttons. The [ConfirmDialogListener]
 * hears which button closed it; the dialog closes on either.
 */
class ConfirmDialogHelper(
    private val context: Context,
    private val title: CharSequence?,
    private val message: CharSequence?,
    private val positiveText: CharSequence,
    private val negativeText: CharSequence?,
) {
    private var listener: ConfirmDialogListener? = null
    private var dialog: AlertDialog? = null

    /** Hears the dialog's buttons: positive (always there) and negative (only where the dialog has one). */
    interface ConfirmDialogListener {
        fun onPositiveClick()

        /** The negative button; dialogs without one never call it. */
        fun onNegativeClick() = Unit
    }

    fun setListener(listener: ConfirmDialogListener): ConfirmDialogHelper {
        this.listener = listener
        return this
    }

    /** Shows the dialog, telling [listener] which button the user taps. */
    fun showWithListener(listener: ConfirmDialogListener): ConfirmDialogHelper {
        setListener(listener)
        return show()
    }

    fun show(): ConfirmDialogHelper {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText) { _, _ -> listener?.onPositiveClick() }
        if (negativeText != null) builder.setNegativeButton(negativeText) { _, _ -> listener?.onNegativeClick() }
        dialog = builder.show()
        return this
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}

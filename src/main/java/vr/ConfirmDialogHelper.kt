package vr

import android.app.AlertDialog
import android.content.Context

/**
 * A question or notice dialog: a title, a message, the positive button and, where given, a
 * negative one. The positive button confirms; the negative button (and back, on a dialog that may
 * be cancelled) cancels. Each answer closes the dialog and is told to the listener that was set.
 */
open class ConfirmDialogHelper @JvmOverloads constructor(
    private val context: Context,
    private val title: CharSequence?,
    private val message: CharSequence?,
    private val positiveText: CharSequence,
    private val negativeText: CharSequence? = null,
    private var cancelable: Boolean = false,
) {

    /**
     * Hears how the user answered: by button ([onPositiveClick], [onNegativeClick]) or by meaning
     * ([onConfirm], [onCancel]); a listener overrides the pair it speaks of, the other pair leads
     * to it. A dialog without a negative button never cancels.
     */
    interface ConfirmDialogListener {
        fun onPositiveClick() = onConfirm()

        fun onNegativeClick() = onCancel()

        /** The user confirmed; nothing happens unless the listener says what. */
        fun onConfirm() = Unit

        /** The user declined; nothing happens unless the listener says what. */
        fun onCancel() = Unit
    }

    /** The button-named listener (a [ConfirmDialogListener] that overrides the button pair). */
    interface Listener : ConfirmDialogListener

    private var listener: ConfirmDialogListener? = null
    private var dialog: AlertDialog? = null

    /** Sets who is told the answer (null: nobody); the dialog may already show. */
    fun setListener(listener: ConfirmDialogListener?): ConfirmDialogHelper {
        this.listener = listener
        return this
    }

    /** Shows the dialog (once: a dialog on screen is not shown twice). */
    fun show(): ConfirmDialogHelper {
        if (isShowing()) return this
        val builder = AlertDialog.Builder(context)
            .setTitle(title?.takeIf { it.isNotEmpty() })
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText) { _, _ -> answer(confirmed = true) }
            .setOnCancelListener { answer(confirmed = false) }
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> answer(confirmed = false) } }
        dialog = builder.show()
        return this
    }

    /** Sets the listener and shows the dialog. */
    fun showWithListener(listener: ConfirmDialogListener?): ConfirmDialogHelper = setListener(listener).show()

    fun isShowing(): Boolean = dialog?.isShowing == true

    /** Closes the dialog without an answer. */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun answer(confirmed: Boolean) {
        dialog = null
        val listener = listener ?: return
        if (confirmed) listener.onPositiveClick() else listener.onNegativeClick()
    }

    /** Whether back cancels the dialog: the one on screen and any shown later. */
    fun setCancelable(cancelable: Boolean): ConfirmDialogHelper {
        this.cancelable = cancelable
        dialog?.setCancelable(cancelable)
        return this
    }
}

package vr

import android.app.AlertDialog
import android.content.Context

/**
 * A question or notice dialog: a title, a message, the positive button and, where given, a
 * negative one. The positive button confirms; the negative button, back or a tap outside cancel.
 * Each answer closes the dialog and is told to the listener that was set ([setListener], in
 * either of its two forms).
 */
open class ConfirmDialogHelper @JvmOverloads constructor(
    private val context: Context,
    private val title: CharSequence?,
    private val message: CharSequence,
    private val positiveText: CharSequence,
    private val negativeText: CharSequence? = null,
) {

    /** Told how the user answered the dialog. */
    interface ConfirmDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    /** Told which button the user pressed (the button-named form of [ConfirmDialogListener]). */
    interface Listener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    private var listener: ConfirmDialogListener? = null
    private var dialog: AlertDialog? = null

    /** Whether the dialog is on screen. */
    val isShowing: Boolean get() = dialog?.isShowing == true

    /** Sets who is told the answer (null: nobody); the dialog may already show. */
    fun setListener(listener: ConfirmDialogListener?): ConfirmDialogHelper {
        this.listener = listener
        return this
    }

    /** Sets who is told the answer, by button. */
    fun setListener(listener: Listener?): ConfirmDialogHelper = setListener(listener?.let {
        object : ConfirmDialogListener {
            override fun onConfirm() = it.onPositiveClick()
            override fun onCancel() = it.onNegativeClick()
        }
    })

    /** Shows the dialog (once: a dialog on screen is not shown twice). */
    fun show(): ConfirmDialogHelper {
        if (isShowing) return this
        val builder = AlertDialog.Builder(context)
            .setTitle(title?.takeIf { it.isNotEmpty() })
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> answer(confirmed = true) }
            .setOnCancelListener { answer(confirmed = false) }
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> answer(confirmed = false) } }
        dialog = builder.show()
        return this
    }

    /** Sets the listener and shows the dialog. */
    fun showWithListener(listener: ConfirmDialogListener?): ConfirmDialogHelper = setListener(listener).show()

    /** Closes the dialog without an answer. */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun answer(confirmed: Boolean) {
        dismissDialog()
        val listener = listener ?: return
        if (confirmed) listener.onConfirm() else listener.onCancel()
    }
}

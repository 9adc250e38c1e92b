/*
 * Builds an AlertDialog from a custom permission-request layout themed with Au10Theme. The close
 * and allow buttons call the supplied listeners and then dismiss it. When showDenied is true, the
 * texts switch to the denied wording, with the top line in the error color. PFLPresenter creates
 * it when requirements are refused and uses showDialog, isDialogShowing and dismissDialog to
 * manage it.
 */
package com.prinovo.faceliveness.ui

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.prinovo.faceliveness.R
import com.prinovo.sdk.ui.Au10Theme

class RecordingPermissionDialog(
    context: Context, showDenied: Boolean,
    cancelListener: DialogInterface.OnCancelListener, allowListener: AllowListener
) {
    /**
     * Declared as a fun interface so that callers can pass a lambda.
     */
    fun interface AllowListener {
        fun onAllow()
    }

    /**
     * All three are assigned in init; dialog only after builder.create().
     */
    var dialog: AlertDialog
    var topText: TextView
    var bottomText: TextView

    init {
        val builder = AlertDialog.Builder(context, R.style.Au10PermissionRequestDialog)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.recording_permission_request, null)
        dialogView.findViewById<View>(R.id.dialogBackground).setBackgroundColor(Au10Theme.backgroundColor)
        val closeButton = dialogView.findViewById<ImageView>(R.id.closeBtn)
        topText = dialogView.findViewById<TextView>(R.id.topTextView)
        bottomText = dialogView.findViewById<TextView>(R.id.bottomTextView)
        // This must run after topText and bottomText are assigned above, since it writes to both.
        if (showDenied) {
            setDeniedText(context)
        }
        val allowButton = dialogView.findViewById<Button>(R.id.allowRecordingButton)
        allowButton.setTextColor(Au10Theme.buttonTextColor)
        allowButton.setText("Allow recording")
        allowButton.setBackground(
            ResourcesCompat.getDrawable(
                dialogView.resources,
                Au10Theme.fullButtonBackground,
                null
            )
        )
        allowButton.setBackgroundTintList(ColorStateList.valueOf(Au10Theme.primaryColor))
        // Being cancelable, the dialog fires this listener on a back press; dismiss() does not
        // fire it, which is why the close button calls it directly.
        builder.setOnCancelListener(cancelListener)
        builder.setCancelable(true)
        builder.setView(dialogView)
        dialog = builder.create()
        // The close button explicitly invokes the cancel listener and then dismisses the dialog.
        closeButton.setOnClickListener {
            cancelListener.onCancel(dialog)
            dialog.dismiss()
        }
        // The listener runs before dismiss; in PFLPresenter it calls verifyRequirements again,
        // which can open a new dialog while this one is still closing.
        allowButton.setOnClickListener {
            allowListener.onAllow()
            dialog.dismiss()
        }

        // The window exists once create() has run; 0.4 sets how strongly the content behind is
        // dimmed.
        val window = dialog.window
        window!!.setDimAmount(0.4f)
    }

    private fun setDeniedText(context: Context) {
        topText.text = context.resources.getText(R.string.au10_recording_permission_denied_top_text)
        bottomText.setText(R.string.au10_recording_permission_denied_bottom_text)
        topText.setTextColor(ContextCompat.getColor(context, R.color.au10_error))
    }

    fun showDialog() {
        dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    /**
     * Reflects the AlertDialog's own isShowing state, so it turns false after any dismiss or
     * cancel.
     */
    val isDialogShowing: Boolean
        get() = dialog.isShowing
}

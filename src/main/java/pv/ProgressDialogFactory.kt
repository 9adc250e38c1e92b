package pv

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Builds the app's busy dialog: a spinner that the user cannot dismiss. */
object ProgressDialogFactory {
    fun create(context: Context): Dialog = Dialog(context).apply {
        setCancelable(false)
        setContentView(FrameLayout(context).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
    }
}

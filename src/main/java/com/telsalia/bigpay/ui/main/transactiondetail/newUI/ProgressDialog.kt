package com.telsalia.bigpay.ui.main.transactiondetail.newUI

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The blocking spinner of the transaction screen while its details load. [update] restarts the
 * spinner of a dialog that is showing, so a further load reads as still running.
 */
class ProgressDialog(context: Context) : Dialog(context) {

    private val progress = ProgressBar(context).apply { isIndeterminate = true }

    init {
        setCancelable(false)
        setContentView(FrameLayout(context).apply {
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
    }

    /** Starts the spinner again on a dialog that is showing; a hidden dialog stays hidden. */
    fun update() {
        if (!isShowing) return
        progress.isIndeterminate = false
        progress.isIndeterminate = true
    }
}

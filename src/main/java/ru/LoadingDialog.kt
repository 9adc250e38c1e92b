package ru

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.bigpay.R

/**
 * A blocking dialog over a screen while a request runs. It can turn into a short success state
 * ([showSuccess]); once that has been seen it closes and runs what was queued with [doOnDone].
 */
class LoadingDialog private constructor(activity: Activity) : Dialog(activity) {

    private val progress = ProgressBar(activity)
    private val success = TextView(activity).apply {
        setText(R.string.loading_dialog_success)
        textSize = 18f
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private val handler = Handler(Looper.getMainLooper())
    private val onDone = ArrayList<() -> Unit>()
    private var done = false

    init {
        setCancelable(false)
        setContentView(FrameLayout(activity).apply {
            val padding = (24 * activity.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(success, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
    }

    /** Shows the dialog in its loading state. */
    override fun show() {
        done = false
        progress.visibility = View.VISIBLE
        success.visibility = View.GONE
        super.show()
    }

    fun showLoading() = show()

    fun hideLoading() = close()

    /** Closes the dialog if it is shown. */
    fun close() {
        handler.removeCallbacksAndMessages(null)
        if (isShowing) dismiss()
    }

    /** Turns to the success state; after [SUCCESS_SHOWN_MS] the dialog closes and the queued actions run. */
    fun showSuccess() {
        if (!isShowing) super.show()
        progress.visibility = View.GONE
        success.visibility = View.VISIBLE
        handler.postDelayed({
            close()
            done = true
            val actions = onDone.toList()
            onDone.clear()
            actions.forEach { it() }
        }, SUCCESS_SHOWN_MS)
    }

    /** Runs [action] once the success state has been shown; at once if it already has. */
    fun doOnDone(action: () -> Unit) {
        if (done) action() else onDone.add(action)
    }

    companion object {
        const val SUCCESS_SHOWN_MS = 800L

        @JvmStatic
        fun create(activity: Activity): LoadingDialog = LoadingDialog(activity)
    }
}

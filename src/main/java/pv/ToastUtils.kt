package pv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView

/** Pictures of what a screen shows, for sharing, and the web view of the app's own pages. */
object ToastUtils {

    /** Draws [view] as laid out now into a bitmap of its size (at least 1 by 1 pixel). */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** [captureView] under the name the bill receipt uses. */
    @JvmStatic
    fun capture(view: View): Bitmap = captureView(view)

    /**
     * Readies a web view for the app's own HTML pages: UTF-8 text, no zoom controls, no file
     * access and no scripts (the pages are plain documents).
     */
    @JvmStatic
    fun setupWebView(webView: WebView) {
        webView.settings.apply {
            defaultTextEncodingName = "utf-8"
            builtInZoomControls = false
            displayZoomControls = false
            allowFileAccess = false
            javaScriptEnabled = false
        }
        webView.isVerticalScrollBarEnabled = true
    }

    /** Shows [message] in a short toast. */
    @JvmStatic
    fun showMessage(context: android.content.Context, message: CharSequence) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** Shows [message] briefly over the app. */
    @JvmStatic
    fun show(context: android.content.Context, message: CharSequence) {
        android.widget.Toast.makeText(context.applicationContext, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** Shows [text] in a short toast. */
    fun showToast(context: android.content.Context, text: CharSequence) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** Asks [activity]'s user to confirm [messageRes]: [onAnswer] hears yes (true) or no (false). */
    fun showConfirmation(activity: android.app.Activity, messageRes: Int, onAnswer: (Boolean) -> Unit) {
        android.app.AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setPositiveButton(com.telsalia.bigpay.R.string.yes) { _, _ -> onAnswer(true) }
            .setNegativeButton(com.telsalia.bigpay.R.string.no) { _, _ -> onAnswer(false) }
            .setCancelable(false)
            .show()
    }
}

// Stands in for androidx.core.app.ShareCompat (androidx.core): builds an ACTION_SEND intent that shares a stream.
package androidx.core.app

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Builds a send intent with the caller's package, an optional stream and a type.
 */
object ShareCompat {

    class IntentBuilder(private val activity: Activity) {
        private val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.packageName)
        }

        fun setStream(streamUri: Uri?): IntentBuilder = apply {
            shareIntent.putExtra(Intent.EXTRA_STREAM, streamUri)
        }

        fun setType(mimeType: String?): IntentBuilder = apply { shareIntent.type = mimeType }

        val intent: Intent get() = shareIntent

        companion object {
            @JvmStatic
            fun from(activity: Activity): IntentBuilder = IntentBuilder(activity)
        }
    }
}
